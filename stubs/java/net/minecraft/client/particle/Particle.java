// Stands in for Minecraft (the host, which no registry serves): a particle that ages, dies at its
// lifetime and moves by its velocity.
package net.minecraft.client.particle;

import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected int age;
    /**
     * Fixed at 100 here; Minecraft's particle picks a random lifetime when built.
     */
    protected int lifetime = 100;
    private boolean removed;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xo = x;
        this.yo = y;
        this.zo = z;
    }

    public Vec3 getPos() {
        return new Vec3(this.x, this.y, this.z);
    }

    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // Minecraft also applies gravity, friction and block collision here; this stub moves by
        // the plain velocity.
        if (this.age++ >= this.lifetime) {
            this.remove();
        } else {
            this.move(this.xd, this.yd, this.zd);
        }
    }

    public void move(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void remove() {
        this.removed = true;
    }

    public boolean isAlive() {
        return !this.removed;
    }
}
