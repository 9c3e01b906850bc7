/*
 * Reads a particle's position and age, and lets callers push it, settle it with a drag factor, or
 * clear it.
 */
package com.pelravo.ripple.access;

import net.minecraft.world.phys.Vec3;

public interface RippleParticleAccess {
    Vec3 ripple$getPosition();

    int ripple$getAge();

    void ripple$push(Vec3 impulse, double blend, double maxVelocity);

    void ripple$settle(double drag);

    void ripple$clear();
}
