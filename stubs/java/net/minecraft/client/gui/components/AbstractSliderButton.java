// Stands in for Minecraft (the host, which no registry serves): a slider holding a 0..1 position.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** The handle is 8 pixels wide, so the position runs from x + 4 to x + width - 4. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        double previous = this.value;
        this.value = Mth.clamp((mouseX - (this.x + 4)) / (this.width - 8), 0.0D, 1.0D);
        if (this.value != previous) {
            this.applyValue();
        }
        this.updateMessage();
    }
}
