/*
 * Drives RippleConfigScreen through the shared Minecraft instance. Each test saves a custom config
 * and opens the screen over a parent screen, then reads the texts a render pass draws and clicks
 * at their positions. The tests check that edits show on screen but reach RippleConfigManager and
 * ripple.json only through Done. They also check that Cancel, Escape and Reset keep the stored
 * config, and that RippleValueSlider clamps and snaps its value.
 */
package com.pelravo.ripple.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pelravo.ripple.RippleClient;
import com.pelravo.ripple.RippleConfig;
import com.pelravo.ripple.RippleConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class RippleConfigScreenTest {
    /**
     * Differs from the defaults in radius, strength and the crit toggle, so Reset and discarded
     * edits show up in both what is drawn and what is stored.
     */
    private static final RippleConfig CUSTOM = new RippleConfig(4.0D, 2.0D, true, false, true);

    @TempDir
    Path gameDir;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final Screen parent = new Screen(Component.literal("Parent")) { };

    @BeforeEach
    void openWithCustomConfig() {
        FabricLoader.getInstance().setGameDir(this.gameDir);
        // This save gives the screen its starting values and creates the ripple.json that the Done
        // test compares against.
        RippleConfigManager.save(CUSTOM);
        RippleClient.openConfigScreen(this.parent);
    }

    /**
     * Renders the open screen into a recording GuiGraphicsExtractor with the mouse at 0, 0 and
     * returns what it drew, in drawing order.
     */
    private List<GuiGraphicsExtractor.DrawnText> draw() {
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor();
        this.minecraft.gui.screen().extractRenderState(guiGraphics, 0, 0, 0.0F);
        return guiGraphics.texts();
    }

    private List<String> drawnTexts() {
        List<String> texts = new ArrayList<>();
        this.draw().forEach(text -> texts.add(text.text()));
        return texts;
    }

    /** Clicks where the text that starts with the label is drawn. */
    private void click(String label) {
        // The first drawn text that starts with the label wins. The Ripple: label needs its colon
        // so that it picks the toggle rather than the Ripple Settings title. A label that is not
        // drawn fails the test through orElseThrow.
        GuiGraphicsExtractor.DrawnText text = this.draw().stream()
                .filter(drawn -> drawn.text().startsWith(label))
                .findFirst()
                .orElseThrow();
        // Clicks at the text's drawn position, which the tests rely on falling inside the widget
        // that draws it.
        this.minecraft.click(text.x(), text.y());
    }

    @Test
    void drawsTheLanguageFilesTexts() {
        // Values are shown to two decimals, and the widget and button texts come before the title
        // and the two explanation lines.
        assertEquals(List.of("Radius: 4.00", "Strength: 2.00", "Ripple: Enabled", "Block Breaking: Off", "Crits: On",
                "Reset", "Done", "Cancel", "Ripple Settings", "Particles near moving entities are pushed aside and swirl",
                "Done saves; Cancel or Escape discards the changes"), this.drawnTexts());
    }

    @Test
    void changesReachTheConfigAndTheFileOnlyThroughDone() throws Exception {
        Path file = this.gameDir.resolve("config").resolve("ripple.json");
        String saved = Files.readString(file);
        this.click("Ripple:");
        this.click("Block Breaking");
        // A slider click sets the value from where the click lands rather than moving one step, so
        // the radius jumps from 4.00 to 8.40.
        this.click("Radius");
        assertEquals(List.of("Radius: 8.40", "Strength: 2.00", "Ripple: Disabled", "Block Breaking: On"), this.drawnTexts().subList(0, 4));
        // Until Done is clicked, neither the in-memory config nor the file on disk changes.
        assertEquals(CUSTOM.sanitized(), RippleConfigManager.get());
        assertEquals(saved, Files.readString(file));

        this.click("Done");
        assertSame(this.parent, this.minecraft.gui.screen());
        assertEquals(new RippleConfig(8.4D, 2.0D, false, true, true).sanitized(), RippleConfigManager.get());
        // The leading quote stops block_breaking_enabled and crit_particles_enabled, both true,
        // from matching, so this checks only that enabled was written as false.
        assertFalse(Files.readString(file).contains("\"enabled\": true"));
    }

    @Test
    void cancelAndEscapeDiscardTheChanges() {
        this.click("Ripple:");
        // Cancel after a toggle returns to the parent screen.
        this.click("Cancel");
        assertSame(this.parent, this.minecraft.gui.screen());

        // Cancel closed the screen, so it is opened again for the Escape case.
        RippleClient.openConfigScreen(this.parent);
        this.click("Crits");
        this.minecraft.keyPress(GLFW.GLFW_KEY_ESCAPE);
        assertSame(this.parent, this.minecraft.gui.screen());
        assertEquals(CUSTOM.sanitized(), RippleConfigManager.get());
    }

    @Test
    void resetShowsTheDefaultsAndKeepsNothingUntilDone() {
        this.click("Reset");
        // These are the defaults as the screen shows them.
        assertEquals(List.of("Radius: 1.15", "Strength: 1.85", "Ripple: Enabled", "Block Breaking: Off", "Crits: Off"),
                this.drawnTexts().subList(0, 5));
        assertEquals(CUSTOM.sanitized(), RippleConfigManager.get());

        this.click("Done");
        assertEquals(RippleConfig.defaults().sanitized(), RippleConfigManager.get());
    }

    @Test
    void theSliderSnapsToItsStepAndClampsToItsRange() {
        List<Double> applied = new ArrayList<>();
        // The arguments are position, width 108, message, range 0.75 to 16, step 0.05, a start of
        // 3.82, a callback and a label formatter.
        RippleValueSlider slider = new RippleValueSlider(0, 0, 108, Component.literal(""), 0.75D, 16.0D, 0.05D, 3.82D,
                applied::add, value -> Component.literal(String.valueOf(value)));
        // 3.82 is 61.4 steps of 0.05 above 0.75, and rounding to 61 steps gives 3.80.
        assertEquals(3.8D, slider.getActualValue(), 1.0E-9D);

        // Out-of-range values are clamped before the callback runs, so it receives 16.0.
        slider.setActualValue(40.0D);
        assertEquals(List.of(16.0D), applied);
        slider.setActualValue(-3.0D);
        // The label comes from the formatter applied to the clamped value.
        assertEquals(0.75D, slider.getActualValue(), 1.0E-9D);
        assertEquals("0.75", slider.getMessage().getString());

        // A range whose minimum equals its maximum still holds that one value, even with a start
        // of 7.0 outside it.
        RippleValueSlider empty = new RippleValueSlider(0, 0, 108, Component.literal(""), 5.0D, 5.0D, 0.05D, 7.0D,
                applied::add, value -> Component.literal(""));
        assertEquals(5.0D, empty.getActualValue(), 1.0E-9D);
    }
}
