/*
 * Checks which particles RippleParticleBehavior pushes and which entities RippleEntityTracker
 * samples. It uses a LocalPlayer that walks 0.25 blocks along +X per tick, with particles placed
 * beside its path. Before each test the shared config is reset to defaults in a temporary game
 * folder and a fresh ClientLevel is set on the shared Minecraft instance. Time then advances
 * through a loop that ticks the level and the tracker in the game's order.
 */
package com.pelravo.ripple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.CritParticle;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player walks along +X at y 64; its centre passes through (2, 64.9, 0). */
class RippleParticleBehaviorTest {
    @TempDir
    Path gameDir;
    private final Minecraft minecraft = Minecraft.getInstance();
    private ClientLevel level;

    @BeforeEach
    void walkingPlayer() {
        // Saving the defaults here resets any config left by another test and writes it under this
        // test's folder.
        FabricLoader.getInstance().setGameDir(this.gameDir);
        RippleConfigManager.save(RippleConfig.defaults());
        this.level = new ClientLevel();
        this.minecraft.level = this.level;
        this.minecraft.player = this.walker(new LocalPlayer(), 0.0D, 0.0D);
    }

    /**
     * Each walker starts at y 64 and moves 0.25 along +X every tick; the entity is returned so
     * callers can change it further.
     */
    private <T extends Entity> T walker(T entity, double x, double z) {
        entity.setPos(x, 64.0D, z);
        entity.setDeltaMovement(new Vec3(0.25D, 0.0D, 0.0D));
        this.level.addEntity(entity);
        return entity;
    }

    /** Runs client ticks as the game does: the level ticks, then the tracker takes its snapshot. */
    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            this.level.tick();
            RippleEntityTracker.tick(this.minecraft);
        }
    }

    /**
     * Straight-line distance from start to end, so 0.0 means the particle never moved.
     */
    private double movedOver16Ticks(Particle particle) {
        Vec3 start = particle.getPos();
        this.tick(16);
        return particle.getPos().distanceTo(start);
    }

    @Test
    void onlyReactingParticlesNearTheWalkingPlayerArePushed() {
        // near sits 0.4 to the side of the player's path at its centre height, and far is 20 away;
        // otherClass is as close as near but is a bare Particle subclass.
        Particle near = this.level.addParticle(new FlameParticle(), 2.0D, 64.9D, 0.4D);
        Particle far = this.level.addParticle(new FlameParticle(), 2.0D, 64.9D, 20.0D);
        Particle otherClass = this.level.addParticle(new Particle() { }, 2.0D, 64.9D, 0.4D);
        Vec3 farStart = far.getPos();
        Vec3 otherClassStart = otherClass.getPos();

        // Only the flame near the path moves more than 0.2 in 16 ticks, while the other two stay
        // exactly still.
        assertTrue(this.movedOver16Ticks(near) > 0.2D);
        assertEquals(0.0D, far.getPos().distanceTo(farStart));
        assertEquals(0.0D, otherClass.getPos().distanceTo(otherClassStart));
    }

    @Test
    void nothingIsPushedWhileTheModIsDisabled() {
        // enabled is false while radius and strength are large, so this switch alone must stop the
        // push.
        RippleConfigManager.save(new RippleConfig(4.0D, 10.0D, false, true, true));
        assertEquals(0.0D, this.movedOver16Ticks(this.level.addParticle(new FlameParticle(), 2.0D, 64.9D, 0.4D)));
    }

    @Test
    void blockBreakingAndCritParticlesMoveOnlyWhileTheirTogglesAreOn() {
        // Each 16-tick call moves the player 4 blocks (16 × 0.25). The particles at x 2, 6, 10 and
        // 14 therefore each sit midway along the stretch walked during their own call. With the
        // default toggles off, the first two stay still.
        assertEquals(0.0D, this.movedOver16Ticks(this.level.addParticle(new TerrainParticle(), 2.0D, 64.9D, 0.4D)));
        assertEquals(0.0D, this.movedOver16Ticks(this.level.addParticle(new CritParticle(), 6.0D, 64.9D, 0.4D)));

        // Both toggles are on and everything else is default, so the later two particles must now
        // move.
        RippleConfigManager.save(new RippleConfig(RippleConfig.DEFAULT_RADIUS, RippleConfig.DEFAULT_STRENGTH, true, true, true));
        assertTrue(this.movedOver16Ticks(this.level.addParticle(new TerrainParticle(), 10.0D, 64.9D, 0.4D)) > 0.2D);
        assertTrue(this.movedOver16Ticks(this.level.addParticle(new CritParticle(), 14.0D, 64.9D, 0.4D)) > 0.2D);
    }

    @Test
    void trackerSamplesOnlyLivingNonSpectatingEntitiesThatMovedWithinTheSearchRadius() {
        // Of these five, only the entity that is 2.0 wide and 1.0 tall should be sampled. still
        // has no motion, the next is discarded, the next is spectating, and the last is 30 blocks
        // away, outside the default search.
        Entity still = this.walker(new Entity(0.6F, 1.8F), 1.0D, 1.0D);
        still.setDeltaMovement(Vec3.ZERO);
        this.walker(new Entity(0.6F, 1.8F), 1.0D, 2.0D).discard();
        this.walker(new Entity(0.6F, 1.8F), 1.0D, 3.0D).setSpectator(true);
        this.walker(new Entity(2.0F, 1.0F), 1.0D, 4.0D);
        this.walker(new Entity(0.6F, 1.8F), 1.0D, 30.0D);

        this.tick(1);
        List<RippleEntityTracker.MotionSample> samples = RippleEntityTracker.samples();
        // The two samples are the player and the wide entity, in that order.
        assertEquals(2, samples.size());
        // After one tick the player's centre is at x 0.25, y 64.9. The wide entity's centre is at
        // x 1.25, y 64.5, which is 64 plus half its height of 1.0. The expected radii 0.36 and 1.2
        // both match 0.6 times a width of 0.6 and of 2.0.
        assertEquals(0.0D, samples.get(0).center().distanceTo(new Vec3(0.25D, 64.9D, 0.0D)), 1.0E-6D);
        assertEquals(0.36D, samples.get(0).influenceRadius(), 1.0E-6D);
        assertEquals(0.0D, samples.get(1).center().distanceTo(new Vec3(1.25D, 64.5D, 4.0D)), 1.0E-6D);
        assertEquals(1.2D, samples.get(1).influenceRadius(), 1.0E-6D);

        // A radius of 6 widens the search to 36 blocks, which reaches the walker 30 blocks away.
        RippleConfigManager.save(new RippleConfig(6.0D, RippleConfig.DEFAULT_STRENGTH, true, false, false));
        // One more tick with the wider search adds the walker at z 30.
        this.tick(1);
        assertEquals(3, RippleEntityTracker.samples().size());
    }
}
