package com.pelravo.ripple.access;

import net.minecraft.world.phys.Vec3;

/**
 * Per-particle hooks. The ripple$ prefix keeps these names apart from the particle's own members.
 */
public interface RippleParticleAccess {
    Vec3 ripple$getPosition();

    int ripple$getAge();

    void ripple$push(Vec3 worldPos, double strength, double radius);

    void ripple$settle(double blend);

    void ripple$clear();
}
