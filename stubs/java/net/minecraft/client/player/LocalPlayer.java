// Stands in for Minecraft (the host, which no registry serves): the player of this client.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public LocalPlayer() {
        super(0.6F, 1.8F);
    }
}
