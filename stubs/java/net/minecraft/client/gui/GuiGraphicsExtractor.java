// Stands in for Minecraft (the host, which no registry serves): keeps what a screen draws as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<DrawnText> texts = new ArrayList<>();

    /** The colour is ARGB: text whose alpha byte is 0 is fully transparent, so nothing is drawn. */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 != 0) {
            this.texts.add(new DrawnText(text.getString(), x, y));
        }
    }

    public List<DrawnText> texts() {
        return this.texts;
    }

    /** A text drawn centred on x, with its top at y. */
    public record DrawnText(String text, int x, int y) {
    }
}
