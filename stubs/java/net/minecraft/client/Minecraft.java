// Stands in for Minecraft (the host, which no registry serves): the client, its tick and its input.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** The camera follows the player. */
    public Entity getCameraEntity() {
        return this.player;
    }

    public void setScreenAndShow(Screen screen) {
        this.gui.setScreen(screen);
    }

    /** The level's entities and particles move, then the end-of-tick handlers run. */
    public void tick() {
        if (this.level != null) {
            this.level.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A press clicks the key mappings bound to the key, and goes to the open screen. */
    public void keyPress(int key) {
        KeyMapping.click(key);
        if (this.gui.screen() != null) {
            this.gui.screen().keyPressed(key);
        }
    }

    public void click(double mouseX, double mouseY) {
        if (this.gui.screen() != null) {
            this.gui.screen().mouseClicked(mouseX, mouseY);
        }
    }
}
