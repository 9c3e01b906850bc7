/*
 * Edits the ripple settings on a working copy. The constructor copies the current RippleConfig
 * into fields, and two RippleValueSlider widgets and three toggle buttons change only those
 * fields. Done builds a new RippleConfig from the fields, passes it to RippleConfigManager.save
 * and then returns to the parent screen. Cancel and onClose return without saving, so the edits
 * are dropped. Reset loads RippleConfig.defaults() into the widgets and fields, but that result is
 * also saved only by Done.
 */
package com.pelravo.ripple.gui;

import com.pelravo.ripple.RippleConfig;
import com.pelravo.ripple.RippleConfigManager;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class RippleConfigScreen extends Screen {
    private final Screen parent;

    /**
     * Working copies of the settings, seeded from RippleConfigManager.get() in the constructor and
     * read by saveAndClose. The slider callbacks and toggle lambdas write them.
     */
    private double radius;
    private double strength;
    private boolean enabled;
    private boolean blockBreakingEnabled;
    private boolean critParticlesEnabled;

    /**
     * Widget references kept so that resetToDefaults can move the sliders and relabel the toggles;
     * they stay null until init runs.
     */
    private RippleValueSlider radiusSlider;
    private RippleValueSlider strengthSlider;
    private Button toggleButton;
    private Button blockBreakingToggle;
    private Button critParticlesToggle;

    public RippleConfigScreen(Screen parent) {
        super(Component.translatable("screen.ripple.config.title"));
        this.parent = parent;

        RippleConfig config = RippleConfigManager.get();
        this.radius = config.radius();
        this.strength = config.strength();
        this.enabled = config.enabled();
        this.blockBreakingEnabled = config.blockBreakingEnabled();
        this.critParticlesEnabled = config.critParticlesEnabled();
    }

    @Override
    protected void init() {
        // All positions come from the screen size. With a height of 240, top is 60, the sliders
        // sit at y 94 and 128, the main toggle at 160, the paired toggles at 182 and the bottom
        // row at 208. A 220-wide slider starts 110 pixels left of center.
        int centerX = this.width / 2;
        int sliderWidth = 220;
        int sliderX = centerX - sliderWidth / 2;
        int top = this.height / 4;

        // Each slider starts from the working field, not the saved config, so if init runs again
        // the rebuilt slider keeps an unsaved value. Its empty message is replaced by the
        // formatter as soon as the slider is built, and its callback writes every snapped value
        // back into the field.
        this.radiusSlider = this.addRenderableWidget(new RippleValueSlider(
                sliderX,
                top + 34,
                sliderWidth,
                Component.literal(""),
                RippleConfig.MIN_RADIUS,
                RippleConfig.MAX_RADIUS,
                RippleConfig.RADIUS_STEP,
                this.radius,
                value -> this.radius = value,
                this::radiusLabel
        ));

        this.strengthSlider = this.addRenderableWidget(new RippleValueSlider(
                sliderX,
                top + 68,
                sliderWidth,
                Component.literal(""),
                RippleConfig.MIN_STRENGTH,
                RippleConfig.MAX_STRENGTH,
                RippleConfig.STRENGTH_STEP,
                this.strength,
                value -> this.strength = value,
                this::strengthLabel
        ));

        int buttonY = top + 148;

        // The buttons do not track the fields, so each toggle flips its boolean and then rebuilds
        // its own label.
        this.toggleButton = this.addRenderableWidget(Button.builder(
                this.getToggleLabel(),
                button -> {
                    this.enabled = !this.enabled;
                    button.setMessage(this.getToggleLabel());
                }
        ).bounds(centerX - 106, buttonY - 48, 212, 20).build());

        // The two half-width toggles are 104 wide, at centerX-106 and centerX+2. That leaves a
        // 4-pixel gap, and together they match the 212-wide toggle above.
        this.blockBreakingToggle = this.addRenderableWidget(Button.builder(
                this.getBlockBreakingLabel(),
                button -> {
                    this.blockBreakingEnabled = !this.blockBreakingEnabled;
                    button.setMessage(this.getBlockBreakingLabel());
                }
        ).bounds(centerX - 106, buttonY - 26, 104, 20).build());

        this.critParticlesToggle = this.addRenderableWidget(Button.builder(
                this.getCritParticlesLabel(),
                button -> {
                    this.critParticlesEnabled = !this.critParticlesEnabled;
                    button.setMessage(this.getCritParticlesLabel());
                }
        ).bounds(centerX + 2, buttonY - 26, 104, 20).build());

        // The bottom row has three 68-wide buttons at offsets -106, -34 and 38 from center, each 4
        // pixels apart, spanning the same 212 pixels as the toggles.
        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.ripple.config.reset"),
                button -> this.resetToDefaults()
        ).bounds(centerX - 106, buttonY, 68, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.done"),
                button -> this.saveAndClose()
        ).bounds(centerX - 34, buttonY, 68, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("gui.cancel"),
                button -> this.onClose()
        ).bounds(centerX + 38, buttonY, 68, 20).build());
    }

    private Component getToggleLabel() {
        return Component.translatable(this.enabled ? "screen.ripple.config.enabled" : "screen.ripple.config.disabled");
    }

    private Component getBlockBreakingLabel() {
        return Component.translatable("screen.ripple.config.block_breaking", this.blockBreakingLabel());
    }

    private Component getCritParticlesLabel() {
        return Component.translatable("screen.ripple.config.crit_particles", this.critParticlesLabel());
    }

    private Component blockBreakingLabel() {
        return Component.translatable(this.blockBreakingEnabled ? "screen.ripple.config.on" : "screen.ripple.config.off");
    }

    private Component critParticlesLabel() {
        return Component.translatable(this.critParticlesEnabled ? "screen.ripple.config.on" : "screen.ripple.config.off");
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The base screen is extracted first and the three text lines are added after it. The
        // colours are ARGB with full alpha, and the hint is anchored 24 pixels above the bottom
        // edge.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.centeredText(this.font, this.title, this.width / 2, 22, 0xFFF2F6FF);
        guiGraphics.centeredText(this.font, Component.translatable("screen.ripple.config.subtitle"), this.width / 2, 36, 0xFFA4B0C2);
        guiGraphics.centeredText(this.font, Component.translatable("screen.ripple.config.hint"), this.width / 2, this.height - 24, 0xFF7E8898);
    }

    @Override
    public void onClose() {
        // minecraft is set only once the screen has been initialised, so closing before that does
        // nothing. Otherwise the parent is reopened and the working fields are discarded.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }

    private void resetToDefaults() {
        RippleConfig defaults = RippleConfig.defaults();
        // setActualValue runs the slider's applyValue, whose callback updates radius and strength,
        // so those fields need no direct assignment here.
        this.radiusSlider.setActualValue(defaults.radius());
        this.strengthSlider.setActualValue(defaults.strength());
        this.enabled = defaults.enabled();
        this.blockBreakingEnabled = defaults.blockBreakingEnabled();
        this.critParticlesEnabled = defaults.critParticlesEnabled();

        // Toggle labels are not bound to the booleans, so each is rebuilt after they change. The
        // null checks cover a call made before init has created the buttons.
        if (this.toggleButton != null) {
            this.toggleButton.setMessage(this.getToggleLabel());
        }
        if (this.blockBreakingToggle != null) {
            this.blockBreakingToggle.setMessage(this.getBlockBreakingLabel());
        }
        if (this.critParticlesToggle != null) {
            this.critParticlesToggle.setMessage(this.getCritParticlesLabel());
        }
    }

    private void saveAndClose() {
        // Constructor order is radius, strength, enabled, block breaking, crit. Saving happens
        // before onClose, so the parent screen is shown only after the new config has been handed
        // to the manager.
        RippleConfigManager.save(new RippleConfig(
                this.radius,
                this.strength,
                this.enabled,
                this.blockBreakingEnabled,
                this.critParticlesEnabled
        ));
        this.onClose();
    }

    private Component radiusLabel(double value) {
        return Component.translatable("screen.ripple.config.radius", this.format(value));
    }

    private Component strengthLabel(double value) {
        return Component.translatable("screen.ripple.config.strength", this.format(value));
    }

    private Component format(double value) {
        // Locale.ROOT keeps a dot as the decimal separator in every game language, and two decimal
        // places are always shown, so 1.5 becomes 1.50.
        return Component.literal(String.format(Locale.ROOT, "%.2f", value));
    }
}
