package com.pelravo.ripple.mixin;

import com.pelravo.ripple.RippleParticleBehavior;
import com.pelravo.ripple.access.RippleParticleAccess;

import net.minecraft.client.particle.Particle;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every particle a ripple velocity of its own, on top of the particle's own motion, and runs
 * the ripple after each particle tick.
 */
@Mixin(Particle.class)
public abstract class ParticleMixin implements RippleParticleAccess {
    @Shadow
    protected double x;
    @Shadow
    protected double y;
    @Shadow
    protected double z;
    @Shadow
    protected int age;

    @Unique
    private Vec3 ripple$velocity = Vec3.ZERO;

    @Shadow
    public abstract void move(double x, double y, double z);

    @Override
    public Vec3 ripple$getPosition() {
        return new Vec3(this.x, this.y, this.z);
    }

    @Override
    public int ripple$getAge() {
        return this.age;
    }

    /**
     * Blends the ripple velocity toward the impulse by the given weight, then caps its length at
     * the given maximum.
     */
    @Override
    public void ripple$push(Vec3 impulse, double blend, double maxVelocity) {
        Vec3 velocity = this.ripple$velocity.add(impulse.subtract(this.ripple$velocity).scale(blend));
        if (velocity.lengthSqr() > maxVelocity * maxVelocity) {
            velocity = velocity.normalize().scale(maxVelocity);
        }
        this.ripple$velocity = velocity;
    }

    /**
     * Moves the particle by the ripple velocity, then lets the velocity decay by the drag factor.
     */
    @Override
    public void ripple$settle(double drag) {
        this.move(this.ripple$velocity.x, this.ripple$velocity.y, this.ripple$velocity.z);
        this.ripple$velocity = this.ripple$velocity.scale(drag);
    }

    @Override
    public void ripple$clear() {
        this.ripple$velocity = Vec3.ZERO;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void ripple$tick(CallbackInfo callbackInfo) {
        RippleParticleBehavior.tick((Particle) (Object) this);
    }
}
