// Stands in for Minecraft (the host, which no registry serves): the font text is drawn with.
package net.minecraft.client.gui;

public class Font {
}
