/*
 * Immutable settings: the radius and strength of the particle response, a master switch and opt-in
 * switches for block-breaking and crit particles. It also holds their bounds, the grid step and
 * the defaults. Values read from disk or from the screen pass through sanitized before they are
 * stored.
 */
package com.pelravo.ripple;

import net.minecraft.util.Mth;

public record RippleConfig(
        double radius,
        double strength,
        boolean enabled,
        boolean blockBreakingEnabled,
        boolean critParticlesEnabled
) {
    public static final double MIN_RADIUS = 0.75D;
    public static final double MAX_RADIUS = 16.0D;
    public static final double DEFAULT_RADIUS = 1.15D;

    public static final double MIN_STRENGTH = 0.25D;
    public static final double MAX_STRENGTH = 10.0D;
    public static final double DEFAULT_STRENGTH = 1.85D;

    public static final double RADIUS_STEP = 0.05D;
    public static final double STRENGTH_STEP = 0.05D;

    public static final boolean DEFAULT_ENABLED = true;
    public static final boolean DEFAULT_BLOCK_BREAKING_ENABLED = false;
    public static final boolean DEFAULT_CRIT_PARTICLES_ENABLED = false;

    public static RippleConfig defaults() {
        return new RippleConfig(DEFAULT_RADIUS, DEFAULT_STRENGTH, DEFAULT_ENABLED,
                DEFAULT_BLOCK_BREAKING_ENABLED, DEFAULT_CRIT_PARTICLES_ENABLED);
    }

    /**
     * Clamping comes before rounding. Every bound is a multiple of 0.05, so snapping cannot leave
     * the range. For example, radius 20 becomes 16.0, radius 0.77 becomes 0.75 (0.77/0.05 = 15.4,
     * rounded to 15), and strength 0.26 becomes 0.25.
     */
    public RippleConfig sanitized() {
        return new RippleConfig(
                roundToStep(Mth.clamp(radius, MIN_RADIUS, MAX_RADIUS), RADIUS_STEP),
                roundToStep(Mth.clamp(strength, MIN_STRENGTH, MAX_STRENGTH), STRENGTH_STEP),
                enabled,
                blockBreakingEnabled,
                critParticlesEnabled
        );
    }

    /**
     * Math.round rounds halves upward, so 1.175 / 0.05 = 23.5 would snap to 24 steps, or 1.2.
     */
    private static double roundToStep(double value, double step) {
        return Math.round(value / step) * step;
    }
}
