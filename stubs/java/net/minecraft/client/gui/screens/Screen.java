// Stands in for Minecraft (the host, which no registry serves): a screen with its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.widgets.clear();
        this.init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : this.widgets) {
            widget.extractRenderState(guiGraphics, this.font);
        }
    }

    public boolean keyPressed(int key) {
        // Minecraft closes on Escape only when shouldCloseOnEsc allows it; this stub always
        // closes.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            this.onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        for (AbstractWidget widget : this.widgets) {
            // Minecraft lets a widget take a click only while active and visible; this stub has no
            // such check.
            if (widget.isMouseOver(mouseX, mouseY)) {
                widget.onClick(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        this.minecraft.gui.setScreen(null);
    }
}
