/*
 * Defines sixteen ripple response profiles, each holding eight fixed tuning numbers, and maps a
 * client particle instance to one of them. The constructor stores the numbers in argument order,
 * and the accessors return them unchanged. fromParticle picks a profile by testing the particle's
 * class against groups of vanilla particle types. It returns null when no group matches, so a
 * caller that reads values from the result needs a null check first.
 */
package com.pelravo.ripple;

import net.minecraft.client.particle.AshParticle;
import net.minecraft.client.particle.AttackSweepParticle;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.particle.BubbleParticle;
import net.minecraft.client.particle.BubblePopParticle;
import net.minecraft.client.particle.CampfireSmokeParticle;
import net.minecraft.client.particle.CritParticle;
import net.minecraft.client.particle.DragonBreathParticle;
import net.minecraft.client.particle.DustColorTransitionParticle;
import net.minecraft.client.particle.DustParticle;
import net.minecraft.client.particle.EndRodParticle;
import net.minecraft.client.particle.ExplodeParticle;
import net.minecraft.client.particle.FallingDustParticle;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.GlowParticle;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.LargeSmokeParticle;
import net.minecraft.client.particle.NoteParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.PlayerCloudParticle;
import net.minecraft.client.particle.PortalParticle;
import net.minecraft.client.particle.ReversePortalParticle;
import net.minecraft.client.particle.SmokeParticle;
import net.minecraft.client.particle.SnowflakeParticle;
import net.minecraft.client.particle.SoulParticle;
import net.minecraft.client.particle.SpellParticle;
import net.minecraft.client.particle.SpitParticle;
import net.minecraft.client.particle.SplashParticle;
import net.minecraft.client.particle.SquidInkParticle;
import net.minecraft.client.particle.SuspendedParticle;
import net.minecraft.client.particle.SuspendedTownParticle;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.particle.TotemParticle;
import net.minecraft.client.particle.VibrationSignalParticle;
import net.minecraft.client.particle.WakeParticle;
import net.minecraft.client.particle.WaterDropParticle;
import net.minecraft.client.particle.WhiteAshParticle;
import net.minecraft.client.particle.WhiteSmokeParticle;

public enum RippleParticleKind {
    /**
     * Arguments follow the constructor order: radiusMultiplier, baseStrength, blend, drag,
     * maxVelocity, speedScale, minSpeedFactor, maxSpeedFactor. For FIREFLY that gives blend 0.42,
     * drag 0.76 and a speed factor range of 0.80 to 2.10.
     */
    FIREFLY(1.35D, 0.14D, 0.42D, 0.76D, 0.42D, 7.0D, 0.80D, 2.10D),
    LEAVES(1.55D, 0.18D, 0.40D, 0.80D, 0.48D, 6.3D, 0.75D, 1.95D),
    WEATHER(1.75D, 0.16D, 0.38D, 0.72D, 0.65D, 6.2D, 0.90D, 2.40D),
    FLAME(1.25D, 0.14D, 0.35D, 0.72D, 0.42D, 6.3D, 0.80D, 1.90D),
    /**
     * RAIN has the lowest drag in the table (0.48). It also has the highest baseStrength (0.34),
     * maxVelocity (2.80), speedScale (7.5), minSpeedFactor (1.10) and maxSpeedFactor (3.00).
     */
    RAIN(1.65D, 0.34D, 0.52D, 0.48D, 2.80D, 7.5D, 1.10D, 3.00D),
    SNOW(1.70D, 0.28D, 0.48D, 0.58D, 1.85D, 6.4D, 1.00D, 2.40D),
    BUBBLE(1.35D, 0.22D, 0.44D, 0.84D, 1.35D, 4.2D, 0.60D, 1.60D),
    ASH(1.35D, 0.16D, 0.36D, 0.86D, 1.05D, 2.8D, 0.45D, 1.25D),
    DUST(1.35D, 0.18D, 0.36D, 0.84D, 1.00D, 3.0D, 0.45D, 1.30D),
    MAGICAL(1.60D, 0.25D, 0.46D, 0.78D, 1.60D, 5.2D, 0.75D, 2.00D),
    PORTAL(1.70D, 0.28D, 0.48D, 0.82D, 1.80D, 5.8D, 0.85D, 2.20D),
    CLOUD(1.60D, 0.22D, 0.44D, 0.74D, 1.45D, 4.6D, 0.65D, 1.85D),
    EXPLOSION(1.55D, 0.32D, 0.52D, 0.60D, 2.35D, 6.8D, 1.00D, 2.75D),
    DEBRIS(1.55D, 0.24D, 0.44D, 0.72D, 1.65D, 4.4D, 0.70D, 1.90D),
    BLOCK_BREAKING(1.15D, 0.18D, 0.38D, 0.82D, 1.20D, 4.0D, 0.55D, 1.60D),
    CRIT(1.30D, 0.20D, 0.42D, 0.78D, 1.45D, 5.0D, 0.65D, 1.80D);

    /**
     * Across all sixteen constants, blend stays between 0.35 and 0.52 and drag stays between 0.48
     * and 0.86. In each constant, minSpeedFactor is below maxSpeedFactor, so a new constant
     * outside these ranges would be the first to differ.
     */
    private final double radiusMultiplier;
    private final double baseStrength;
    private final double blend;
    private final double drag;
    private final double maxVelocity;
    private final double speedScale;
    private final double minSpeedFactor;
    private final double maxSpeedFactor;

    RippleParticleKind(double radiusMultiplier, double baseStrength, double blend, double drag,
                       double maxVelocity, double speedScale, double minSpeedFactor, double maxSpeedFactor) {
        this.radiusMultiplier = radiusMultiplier;
        this.baseStrength = baseStrength;
        this.blend = blend;
        this.drag = drag;
        this.maxVelocity = maxVelocity;
        this.speedScale = speedScale;
        this.minSpeedFactor = minSpeedFactor;
        this.maxSpeedFactor = maxSpeedFactor;

    }

    public double radiusMultiplier() {
        return radiusMultiplier;
    }

    public double baseStrength() {
        return baseStrength;
    }

    public double blend() {
        return blend;
    }

    public double drag() {
        return drag;
    }

    public double maxVelocity() {
        return maxVelocity;
    }

    public double speedScale() {
        return speedScale;
    }

    public double minSpeedFactor() {
        return minSpeedFactor;
    }

    public double maxSpeedFactor() {
        return maxSpeedFactor;
    }

    // Returns null for particles that do not react to ripples.
    public static RippleParticleKind fromParticle(Particle particle) {
        // Checks run top to bottom and the first matching group wins. A particle whose class
        // passes instanceof for types in two groups gets the earlier kind, so reordering blocks
        // can change results. instanceof also matches subclasses, so any subclass of a listed type
        // gets the same kind as that type.
        if (particle instanceof WaterDropParticle
                || particle instanceof SplashParticle
                || particle instanceof WakeParticle) {
            return RAIN;
        }
        if (particle instanceof SnowflakeParticle) {
            return SNOW;
        }
        if (particle instanceof BubbleParticle
                || particle instanceof BubblePopParticle) {
            return BUBBLE;
        }
        if (particle instanceof AshParticle
                || particle instanceof WhiteAshParticle) {
            return ASH;
        }
        if (particle instanceof GlowParticle
                || particle instanceof SpellParticle
                || particle instanceof DragonBreathParticle
                || particle instanceof NoteParticle
                || particle instanceof EndRodParticle
                || particle instanceof TotemParticle) {
            return MAGICAL;
        }
        if (particle instanceof PortalParticle
                || particle instanceof ReversePortalParticle
                || particle instanceof VibrationSignalParticle) {
            return PORTAL;
        }
        if (particle instanceof DustParticle
                || particle instanceof DustColorTransitionParticle) {
            return DUST;
        }
        if (particle instanceof PlayerCloudParticle
                || particle instanceof SuspendedParticle
                || particle instanceof SuspendedTownParticle
                || particle instanceof SquidInkParticle
                || particle instanceof WhiteSmokeParticle) {
            return CLOUD;
        }
        if (particle instanceof ExplodeParticle
                || particle instanceof HugeExplosionParticle
                || particle instanceof AttackSweepParticle) {
            return EXPLOSION;
        }
        if (particle instanceof FallingDustParticle
                || particle instanceof BreakingItemParticle
                || particle instanceof SpitParticle) {
            return DEBRIS;
        }
        if (particle instanceof FlameParticle
                || particle instanceof SmokeParticle
                || particle instanceof LargeSmokeParticle
                || particle instanceof CampfireSmokeParticle
                || particle instanceof SoulParticle) {
            return FLAME;
        }
        if (particle instanceof TerrainParticle) {
            return BLOCK_BREAKING;
        }
        if (particle instanceof CritParticle) {
            return CRIT;
        }
        // Any particle outside every listed type ends here. A null argument also ends here,
        // because instanceof is false for null.
        return null;
    }
}
