/*
 * Each tick, reshapes a particle's motion from the nearby motion samples. A particle with no kind
 * is left alone. A dead particle, or one whose kind is switched off, has its state cleared.
 * Otherwise every sample in reach adds an impulse; the sum is pushed only if it is large enough,
 * and drag is then applied. computeImpulse builds a unit direction from away, flow, swirl and
 * noise terms weighted per kind, then scales it by distance falloff, entity speed and body size.
 * Noise depends only on position and age, so a particle's jitter changes smoothly from tick to
 * tick.
 */
package com.pelravo.ripple;

import com.pelravo.ripple.access.RippleParticleAccess;

import net.minecraft.client.particle.Particle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class RippleParticleBehavior {
    private static final double MIN_VECTOR_SQUARED = 1.0E-6D;

    private RippleParticleBehavior() {
    }

    /**
     * A particle that maps to no kind gets neither clear nor settle, so its motion stays
     * untouched.
     */
    public static void tick(Particle particle) {
        RippleParticleKind kind = RippleParticleKind.fromParticle(particle);
        if (kind == null) {
            return;
        }

        // Assumes every particle that has a kind also implements the access interface; otherwise
        // the cast throws.
        RippleParticleAccess access = (RippleParticleAccess) particle;
        if (!particle.isAlive()) {
            access.ripple$clear();
            return;
        }

        RippleConfig config = RippleConfigManager.get();
        if (!config.enabled()) {
            access.ripple$clear();
            return;
        }

        // Both categories are off by default, so they respond only after being enabled in
        // settings.
        if ((kind == RippleParticleKind.BLOCK_BREAKING && !config.blockBreakingEnabled())
                || (kind == RippleParticleKind.CRIT && !config.critParticlesEnabled())) {
            access.ripple$clear();
            return;
        }

        double responseRadius = config.radius() * kind.radiusMultiplier();
        double responseStrength = config.strength() * kind.baseStrength();
        Vec3 accumulated = Vec3.ZERO;

        // Sanitized settings are always positive, so this guard skips the loop only when the
        // kind's own factors are zero or negative.
        if (responseRadius > 0.0D && responseStrength > 0.0D) {
            Vec3 particlePosition = access.ripple$getPosition();
            int age = access.ripple$getAge();

            for (RippleEntityTracker.MotionSample sample : RippleEntityTracker.samples()) {
                accumulated = accumulated.add(computeImpulse(kind, particlePosition, age, responseRadius, responseStrength, sample));
            }
        }

        // 1.0E-6 squared means a summed impulse shorter than 0.001 is dropped, though drag still
        // applies.
        if (accumulated.lengthSqr() > MIN_VECTOR_SQUARED) {
            // The cap scales with strength but never falls below 1.3 × maxVelocity. The default
            // 1.85 gives 2.1275 ×, and strengths below about 1.13 use the 1.3 floor.
            access.ripple$push(accumulated, kind.blend(), kind.maxVelocity() * Math.max(1.3D, config.strength() * 1.15D));
        }

        // Runs every tick for an active particle, whether or not a push happened.
        access.ripple$settle(kind.drag());
    }

    private static Vec3 computeImpulse(
            RippleParticleKind kind,
            Vec3 particlePosition,
            int age,
            double responseRadius,
            double responseStrength,
            RippleEntityTracker.MotionSample sample
    ) {
        // Larger bodies reach farther: a player's 0.36 adds 0.522 to the response radius.
        double effectiveRadius = responseRadius + sample.influenceRadius() * 1.45D;
        Vec3 fromEntity = particlePosition.subtract(sample.center());
        double distanceSquared = fromEntity.lengthSqr();
        // Squared distances are compared first, so samples out of reach cost no square root.
        if (distanceSquared > effectiveRadius * effectiveRadius) {
            return Vec3.ZERO;
        }

        Vec3 movement = sample.movement();
        double speed = Math.sqrt(movement.lengthSqr());
        // Guards the division by speed for flow below. Tracker samples already exceed about 0.0032
        // in length.
        if (speed < 0.0001D) {
            return Vec3.ZERO;
        }

        double distance = Math.sqrt(distanceSquared);
        // Closeness runs from 1 at the center to 0 at the edge. After smoothStep and the
        // self-weighting line, the center gives 1.62, halfway gives 0.5 × (0.72 + 0.45) = 0.585,
        // and the edge gives 0.
        double closeness = 1.0D - distance / effectiveRadius;
        double influence = smoothStep(closeness);
        influence *= 0.72D + influence * 0.90D;

        Vec3 flow = movement.scale(1.0D / speed);
        Vec3 noise = noise(particlePosition, age);
        // A particle exactly at the sample center has no away direction, so noise stands in.
        Vec3 away = normalizeOrFallback(fromEntity, noise);
        // Flattening falls back from away to flow, then to noise, then to +X, so the result is
        // always a horizontal unit vector.
        Vec3 awayHorizontal = horizontalOrFallback(away, flow, noise);
        Vec3 flowHorizontal = horizontalOrFallback(flow, awayHorizontal, noise);
        // Rotating awayHorizontal 90 degrees in the horizontal plane gives a circulation direction
        // around the entity.
        Vec3 swirl = new Vec3(-awayHorizontal.z, 0.0D, awayHorizontal.x);
        if (swirl.lengthSqr() < MIN_VECTOR_SQUARED) {
            swirl = new Vec3(-flowHorizontal.z, 0.0D, flowHorizontal.x);
        }

        // The sign depends on which side of the entity's horizontal path the particle lies, so the
        // two sides circulate in opposite directions. A particle straight ahead or behind gets a
        // sign from position and age.
        double swirlSign = Math.signum(flowHorizontal.x * awayHorizontal.z - flowHorizontal.z * awayHorizontal.x);
        if (swirlSign == 0.0D) {
            swirlSign = signedNoise(particlePosition, age);
        }
        swirl = normalizeOrFallback(swirl.scale(swirlSign), noise);

        // Each blend is normalized, so the per-kind weights shape only the direction. Magnitude
        // comes from the influence, speed and burst factors below, and the fallback applies when
        // the terms cancel out.
        Vec3 direction = switch (kind) {
            // Firefly, explosion and crit steer from the full 3D away vector; the other kinds use
            // only its horizontal part, plus a fixed upward bias.
            case FIREFLY -> normalizeOrFallback(
                    away.scale(0.88D)
                            .add(flowHorizontal.scale(-0.20D))
                            .add(swirl.scale(0.38D))
                            .add(new Vec3(0.0D, 0.35D, 0.0D))
                            .add(noise.scale(0.28D)),
                    away
            );
            case LEAVES -> normalizeOrFallback(
                    awayHorizontal.scale(0.55D)
                            .add(flowHorizontal.scale(-0.12D))
                            .add(swirl.scale(1.10D))
                            .add(new Vec3(0.0D, 0.32D, 0.0D))
                            .add(flatten(noise).scale(0.35D)),
                    awayHorizontal
            );
            // The upward term of 1.85 outweighs the sideways 1.55, so rain is mostly lifted rather
            // than scattered.
            case RAIN -> normalizeOrFallback(
                    awayHorizontal.scale(1.55D)
                            .add(new Vec3(0.0D, 1.85D, 0.0D))
                            .add(swirl.scale(0.22D))
                            .add(noise.scale(0.12D)),
                    awayHorizontal
            );
            case SNOW -> normalizeOrFallback(
                    awayHorizontal.scale(1.05D)
                            .add(swirl.scale(1.50D))
                            .add(new Vec3(0.0D, 0.38D, 0.0D))
                            .add(noise.scale(0.18D)),
                    awayHorizontal
            );
            case BUBBLE -> normalizeOrFallback(
                    awayHorizontal.scale(0.62D)
                            .add(swirl.scale(0.55D))
                            .add(new Vec3(0.0D, 1.25D, 0.0D))
                            .add(noise.scale(0.14D)),
                    awayHorizontal
            );
            case ASH, DUST -> normalizeOrFallback(
                    awayHorizontal.scale(0.78D)
                            .add(swirl.scale(0.45D))
                            .add(new Vec3(0.0D, 0.58D, 0.0D))
                            .add(noise.scale(0.20D)),
                    awayHorizontal
            );
            case MAGICAL -> normalizeOrFallback(
                    awayHorizontal.scale(0.68D)
                            .add(swirl.scale(1.35D))
                            .add(new Vec3(0.0D, 0.85D, 0.0D))
                            .add(noise.scale(0.32D)),
                    awayHorizontal
            );
            // Portal is the only kind led by swirl, and it falls back to swirl, so these particles
            // mostly orbit the entity.
            case PORTAL -> normalizeOrFallback(
                    swirl.scale(1.55D)
                            .add(away.scale(0.42D))
                            .add(flowHorizontal.scale(-0.15D))
                            .add(new Vec3(0.0D, 0.46D, 0.0D))
                            .add(noise.scale(0.22D)),
                    swirl
            );
            case CLOUD -> normalizeOrFallback(
                    awayHorizontal.scale(0.95D)
                            .add(swirl.scale(0.55D))
                            .add(new Vec3(0.0D, 0.55D, 0.0D))
                            .add(noise.scale(0.22D)),
                    awayHorizontal
            );
            case EXPLOSION -> normalizeOrFallback(
                    away.scale(1.35D)
                            .add(swirl.scale(0.28D))
                            .add(new Vec3(0.0D, 0.35D, 0.0D))
                            .add(noise.scale(0.16D)),
                    away
            );
            case DEBRIS -> normalizeOrFallback(
                    awayHorizontal.scale(1.10D)
                            .add(swirl.scale(0.25D))
                            .add(new Vec3(0.0D, 0.72D, 0.0D))
                            .add(noise.scale(0.16D)),
                    awayHorizontal
            );
            case WEATHER -> normalizeOrFallback(
                    awayHorizontal.scale(1.35D)
                            .add(new Vec3(0.0D, 0.75D, 0.0D))
                            .add(flowHorizontal.scale(-0.06D))
                            .add(swirl.scale(0.42D))
                            .add(noise.scale(0.12D)),
                    awayHorizontal
            );
            case FLAME -> normalizeOrFallback(
                    awayHorizontal.scale(0.88D)
                            .add(flowHorizontal.scale(-0.10D))
                            .add(swirl.scale(0.45D))
                            .add(new Vec3(0.0D, 0.58D, 0.0D))
                            .add(noise.scale(0.16D)),
                    awayHorizontal
            );
            case BLOCK_BREAKING -> normalizeOrFallback(
                    awayHorizontal.scale(0.72D)
                            .add(flowHorizontal.scale(-0.08D))
                            .add(swirl.scale(0.32D))
                            .add(new Vec3(0.0D, 0.42D, 0.0D))
                            .add(noise.scale(0.20D)),
                    awayHorizontal
            );
            case CRIT -> normalizeOrFallback(
                    away.scale(0.95D)
                            .add(swirl.scale(0.55D))
                            .add(new Vec3(0.0D, 0.65D, 0.0D))
                            .add(noise.scale(0.24D)),
                    away
            );
        };

        // Faster entities push harder, within the kind's bounds.
        double speedFactor = Mth.clamp(speed * kind.speedScale(), kind.minSpeedFactor(), kind.maxSpeedFactor());
        // For a 0.36 player reach the burst factor is 1.10 + 0.126 = 1.226.
        double burstFactor = 1.10D + sample.influenceRadius() * 0.35D;
        double magnitude = responseStrength * influence * speedFactor * burstFactor;
        return direction.scale(magnitude);
    }

    /**
     * The phase is linear in position and age, so one tick shifts it by 0.19 radians and the
     * vector drifts gradually. The result is a unit vector, or +X if every component vanishes.
     */
    private static Vec3 noise(Vec3 particlePosition, int age) {
        double phase = particlePosition.x * 7.13D
                + particlePosition.y * 5.17D
                + particlePosition.z * 3.91D
                + age * 0.19D;
        Vec3 noise = new Vec3(
                Math.sin(phase) * 0.65D + Math.cos(phase * 0.77D) * 0.35D,
                Math.cos(phase * 1.11D) * 0.55D,
                Math.sin(phase * 0.83D + 1.4D) * 0.65D + Math.cos(phase * 0.51D) * 0.35D
        );

        return normalizeOrFallback(noise, new Vec3(1.0D, 0.0D, 0.0D));
    }

    private static Vec3 flatten(Vec3 vector) {
        return new Vec3(vector.x, 0.0D, vector.z);
    }

    private static Vec3 horizontalOrFallback(Vec3 primary, Vec3 fallback, Vec3 secondaryFallback) {
        Vec3 flattened = flatten(primary);
        if (flattened.lengthSqr() > MIN_VECTOR_SQUARED) {
            return flattened.normalize();
        }

        Vec3 flattenedFallback = flatten(fallback);
        if (flattenedFallback.lengthSqr() > MIN_VECTOR_SQUARED) {
            return flattenedFallback.normalize();
        }

        Vec3 flattenedSecondary = flatten(secondaryFallback);
        if (flattenedSecondary.lengthSqr() > MIN_VECTOR_SQUARED) {
            return flattenedSecondary.normalize();
        }

        return new Vec3(1.0D, 0.0D, 0.0D);
    }

    private static Vec3 normalizeOrFallback(Vec3 vector, Vec3 fallback) {
        if (vector.lengthSqr() > MIN_VECTOR_SQUARED) {
            return vector.normalize();
        }

        if (fallback.lengthSqr() > MIN_VECTOR_SQUARED) {
            return fallback.normalize();
        }

        return new Vec3(1.0D, 0.0D, 0.0D);
    }

    /**
     * Returns only +1 or -1, never 0, so the swirl sign can never vanish.
     */
    private static double signedNoise(Vec3 particlePosition, int age) {
        double value = Math.sin(particlePosition.x * 3.7D + particlePosition.z * 5.1D + age * 0.23D);
        return value >= 0.0D ? 1.0D : -1.0D;
    }

    /**
     * Cubic ease, 3t² − 2t³, on a value clamped to 0..1: 0.5 maps to 0.5 and 0.25 maps to 0.15625,
     * so response tapers gently near the edge.
     */
    private static double smoothStep(double value) {
        double clamped = Mth.clamp(value, 0.0D, 1.0D);
        return clamped * clamped * (3.0D - 2.0D * clamped);
    }
}
