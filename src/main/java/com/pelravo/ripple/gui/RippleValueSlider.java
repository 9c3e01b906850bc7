/*
 * Wraps the vanilla slider so that it edits a real value in [min, max] instead of the base class's
 * 0-to-1 position. normalize turns a real value into that position, and getActualValue turns it
 * back with snapping to step. Every move goes through applyValue, which reports the snapped value
 * and refreshes the label from the formatter.
 */
package com.pelravo.ripple.gui;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class RippleValueSlider extends AbstractSliderButton {
    private final double min;
    private final double max;
    private final double step;
    private final Consumer<Double> onValueChange;
    private final Function<Double, Component> formatter;

    public RippleValueSlider(
            int x,
            int y,
            int width,
            Component message,
            double min,
            double max,
            double step,
            double initialValue,
            Consumer<Double> onValueChange,
            Function<Double, Component> formatter
    ) {
        // The base class stores the 0-to-1 position. updateMessage is called only after formatter
        // is assigned, because it reads it, and the constructor never calls onValueChange.
        super(x, y, width, 20, message, normalize(initialValue, min, max));
        this.min = min;
        this.max = max;
        this.step = step;
        this.onValueChange = onValueChange;
        this.formatter = formatter;
        this.updateMessage();
    }

    public double getActualValue() {
        // Example: with min 0.5, max 4.0, step 0.25 and position 0.3, raw is 1.55; 1.55/0.25 = 6.2
        // rounds to 6, giving 1.5.
        double raw = this.min + this.value * (this.max - this.min);
        double snapped = Math.round(raw / this.step) * this.step;
        // The clamp matters when min is not a multiple of step. For min 0.3 and step 0.25,
        // position 0 snaps to 0.25 and is raised back to 0.3.
        return Mth.clamp(snapped, this.min, this.max);
    }

    public void setActualValue(double actualValue) {
        // Unlike the constructor, this fires onValueChange, which is how RippleConfigScreen's
        // reset updates its fields.
        this.value = normalize(actualValue, this.min, this.max);
        this.applyValue();
    }

    @Override
    protected void updateMessage() {
        this.setMessage(this.formatter.apply(this.getActualValue()));
    }

    @Override
    protected void applyValue() {
        double actual = this.getActualValue();
        this.onValueChange.accept(actual);
        this.updateMessage();
    }

    private static double normalize(double actualValue, double min, double max) {
        // An empty or reversed range maps to position 0 instead of dividing by zero or a negative
        // span. Out-of-range input is clamped, so 5 on a 0-to-4 range gives 1.0.
        if (max <= min) {
            return 0.0D;
        }
        return Mth.clamp((actualValue - min) / (max - min), 0.0D, 1.0D);
    }
}
