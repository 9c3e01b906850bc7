// Stands in for Minecraft's main (the host, which no registry serves), as the example: the player walks
// past a few particles for some client ticks, then presses B, changes the config screen and clicks Done.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SnowflakeParticle;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private Main() {
    }

    /**
     * Unlike Minecraft's main, which parses its arguments and starts the game, this one ignores
     * args and plays a fixed scene with no window.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer();
        player.setPos(0.0D, 64.0D, 0.0D);
        player.setDeltaMovement(new Vec3(0.25D, 0.0D, 0.0D));
        level.addEntity(player);
        minecraft.level = level;
        minecraft.player = player;

        Map<String, Particle> particles = new LinkedHashMap<>();
        particles.put("flame beside the path", level.addParticle(new FlameParticle(), 3.0D, 64.9D, 0.5D));
        particles.put("snowflake beside the path", level.addParticle(new SnowflakeParticle(), 5.0D, 65.2D, -0.4D));
        particles.put("block-breaking particle on the path", level.addParticle(new TerrainParticle(), 4.0D, 64.5D, 0.3D));
        particles.put("flame far from the path", level.addParticle(new FlameParticle(), 4.0D, 64.9D, 12.0D));
        particles.put("particle of a class that does not react", level.addParticle(new Particle() { }, 2.0D, 64.9D, 0.2D));
        Map<String, Vec3> starts = new LinkedHashMap<>();
        particles.forEach((name, particle) -> starts.put(name, particle.getPos()));

        // Minecraft ticks the client from its own loop; here 40 ticks are called in a row, so at
        // 0.25 blocks a tick the player ends at x 10.
        for (int tick = 0; tick < 40; tick++) {
            minecraft.tick();
        }
        System.out.printf(Locale.ROOT, "After 40 ticks the player walked from x 0 to x %.2f; each particle moved:%n", player.position().x);
        particles.forEach((name, particle) -> System.out.printf(Locale.ROOT, "  %-40s %.3f blocks%n",
                name, particle.getPos().distanceTo(starts.get(name))));

        System.out.println("Pressing B, then drawing the open screen:");
        minecraft.keyPress(GLFW.GLFW_KEY_B);
        minecraft.tick();
        draw(minecraft);

        System.out.println("Clicking the block-breaking toggle and the middle of the strength slider:");
        minecraft.click(186.0D, 195.0D);
        minecraft.click(240.0D, 141.0D);
        draw(minecraft);

        minecraft.click(240.0D, 221.0D);
        System.out.println("Clicked Done; the open screen is now " + minecraft.gui.screen() + ", and the saved file holds:");
        Path config = FabricLoader.getInstance().getConfigDir().resolve("ripple.json");
        System.out.println(Files.readString(config));
    }

    private static void draw(Minecraft minecraft) {
        GuiGraphicsExtractor guiGraphics = new GuiGraphicsExtractor();
        minecraft.gui.screen().extractRenderState(guiGraphics, 0, 0, 0.0F);
        for (GuiGraphicsExtractor.DrawnText text : guiGraphics.texts()) {
            System.out.printf(Locale.ROOT, "  at (%3d, %3d): %s%n", text.x(), text.y(), text.text());
        }
    }
}
