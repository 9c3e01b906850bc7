/*
 * Once per client tick, snapshots the motion of living, non-spectator entities around the camera
 * entity, or around the player if there is none. Each entity that moved contributes a sample: its
 * body center, its movement for this tick and its reach. The snapshot is published as a new
 * immutable list in a static field for particle code to read. It becomes empty when there is no
 * level or no anchor entity.
 */
package com.pelravo.ripple;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RippleEntityTracker {
    /**
     * The list is replaced whole each tick, never mutated, so a reader holding the old list keeps
     * a consistent view.
     */
    private static List<MotionSample> samples = List.of();

    private RippleEntityTracker() {
    }

    public static List<MotionSample> samples() {
        return samples;
    }

    public static void tick(Minecraft client) {
        if (client.level == null) {
            samples = List.of();
            return;
        }

        Entity cameraEntity = client.getCameraEntity();
        LocalPlayer player = client.player;
        Entity anchor = cameraEntity != null ? cameraEntity : player;
        if (anchor == null) {
            samples = List.of();
            return;
        }

        RippleConfig config = RippleConfigManager.get();
        // The half-extent is at least 10 blocks and otherwise six times the radius: the default
        // 1.15 gives 6.9, so 10 is used, and radius 16 gives 96.
        double searchRadius = Math.max(10.0D, config.radius() * 6.0D);
        Vec3 anchorPosition = anchor.position();
        AABB searchBox = new AABB(
                anchorPosition.x - searchRadius,
                anchorPosition.y - searchRadius,
                anchorPosition.z - searchRadius,
                anchorPosition.x + searchRadius,
                anchorPosition.y + searchRadius,
                anchorPosition.z + searchRadius
        );

        List<MotionSample> collected = new ArrayList<>();
        // The player is added directly because the query below excludes its first argument. When
        // the player is null, addSample ignores it.
        addSample(collected, player);

        // The predicate filters in the query, and addSample checks again for the player path.
        for (Entity entity : client.level.getEntities(player, searchBox, RippleEntityTracker::isRelevantEntity)) {
            addSample(collected, entity);
        }

        samples = List.copyOf(collected);
    }

    private static void addSample(List<MotionSample> collected, Entity entity) {
        if (entity == null || !isRelevantEntity(entity)) {
            return;
        }

        // Movement is the change in position since the previous tick. Velocity is the fallback
        // when that change is tiny, and an entity with neither is skipped. The 1.0E-5 squared
        // threshold means a length of about 0.0032.
        Vec3 movement = entity.position().subtract(entity.xOld, entity.yOld, entity.zOld);
        if (movement.lengthSqr() < 1.0E-5D) {
            movement = entity.getDeltaMovement();
        }
        if (movement.lengthSqr() < 1.0E-5D) {
            return;
        }

        // The center sits at half the bounding-box height. Reach is 0.6 × width with a floor of
        // 0.35, so a 0.6-wide player gets 0.36.
        Vec3 center = entity.position().add(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
        double influenceRadius = Math.max(entity.getBbWidth() * 0.6D, 0.35D);
        collected.add(new MotionSample(center, movement, influenceRadius));
    }

    private static boolean isRelevantEntity(Entity entity) {
        return entity != null && entity.isAlive() && !entity.isSpectator();
    }

    public record MotionSample(Vec3 center, Vec3 movement, double influenceRadius) {
    }
}
