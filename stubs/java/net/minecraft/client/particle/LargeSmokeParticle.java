// Stands in for Minecraft (the host, which no registry serves): one of its particle classes.
package net.minecraft.client.particle;

public class LargeSmokeParticle extends Particle {
}
