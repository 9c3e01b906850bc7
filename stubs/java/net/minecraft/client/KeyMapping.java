// Stands in for Minecraft (the host, which no registry serves): a key mapping counts the presses of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyMapping {
    /** The mappings the keyboard drives, filled as they are registered. */
    public static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.key = key;
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public enum Category {
        MISC
    }
}
