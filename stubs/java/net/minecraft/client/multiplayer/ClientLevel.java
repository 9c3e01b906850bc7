// Stands in for Minecraft (the host, which no registry serves): the client's level, with its entities
// and particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();
    private final List<Particle> particles = new ArrayList<>();

    public void addEntity(Entity entity) {
        this.entities.add(entity);
    }

    public <T extends Particle> T addParticle(T particle, double x, double y, double z) {
        particle.setPos(x, y, z);
        this.particles.add(particle);
        return particle;
    }

    /** The entities whose box meets the given box and that pass the predicate, except one. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** Entities move first, then particles; a particle that died is dropped. */
    public void tick() {
        this.entities.forEach(Entity::tick);
        this.particles.forEach(Particle::tick);
        this.particles.removeIf(particle -> !particle.isAlive());
    }
}
