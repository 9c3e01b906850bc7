// Stands in for Minecraft (the host, which no registry serves): holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /** The window's size in scaled GUI pixels. */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;

    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return this.screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this.minecraft, WIDTH, HEIGHT);
        }
    }
}
