// Stands in for Minecraft (the host, which no registry serves): a widget with bounds and a message.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public abstract void onClick(double mouseX, double mouseY);

    /** Draws the message in the middle of the widget; text is 8 pixels high. */
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, Font font) {
        guiGraphics.centeredText(font, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
    }
}
