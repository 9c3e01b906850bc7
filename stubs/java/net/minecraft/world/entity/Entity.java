// Stands in for Minecraft (the host, which no registry serves): an entity that moves by its delta
// movement each tick and keeps its previous position.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public double xOld;
    public double yOld;
    public double zOld;
    private final float width;
    private final float height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean spectator;

    /**
     * Minecraft's Entity takes its type and level, with its size coming from the type; this stub
     * takes the size directly.
     */
    public Entity(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void tick() {
        this.xOld = this.position.x;
        this.yOld = this.position.y;
        this.zOld = this.position.z;
        // Minecraft moves entities through move, which blocks stop; this stub adds the delta
        // movement with no collision.
        this.position = this.position.add(this.deltaMovement);
    }

    /** Places the entity as if it had been standing there. */
    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.xOld = x;
        this.yOld = y;
        this.zOld = z;
    }

    public Vec3 position() {
        return this.position;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public float getBbWidth() {
        return this.width;
    }

    public float getBbHeight() {
        return this.height;
    }

    public AABB getBoundingBox() {
        double half = this.width / 2.0D;
        return new AABB(this.position.x - half, this.position.y, this.position.z - half,
                this.position.x + half, this.position.y + this.height, this.position.z + half);
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public void discard() {
        this.removed = true;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
