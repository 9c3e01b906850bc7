// Stands in for Fabric API (the host, which no registry serves): adds a mod's key mapping to the game's.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KeyMapping.ALL.add(keyMapping);
        return keyMapping;
    }
}
