/*
 * Boots the mod through the launcher stub's launch, so the mod's client entrypoint runs as it
 * would at game start. The tests then check the effects on the shared Minecraft instance: the
 * loaded config matches the pre-written file after sanitizing, one client tick hands the player's
 * motion to RippleEntityTracker, and a B press opens RippleConfigScreen on the following tick only
 * while no other screen is open.
 */
package com.pelravo.ripple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pelravo.ripple.gui.RippleConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Starts the mod once through the launcher, as the game does, with a config file already in place. */
class RippleClientTest {
    @TempDir
    static Path gameDir;
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void launch() throws Exception {
        // Files.writeString does not create parent folders, so the config folder must exist first.
        Files.createDirectories(gameDir.resolve("config"));
        // The file sets enabled to false, which differs from the default, and leaves out both
        // particle toggles, so the first test expects them as false.
        Files.writeString(gameDir.resolve("config").resolve("ripple.json"), "{\"radius\": 2.5, \"strength\": 4.0, \"enabled\": false}");
        KnotClient.launch(gameDir);
    }

    @BeforeEach
    void noScreenOpen() {
        // Every test shares Minecraft.getInstance(), so a screen opened by one test would
        // otherwise still be open in the next.
        this.minecraft.gui.setScreen(null);
    }

    @Test
    void launchLoadsTheConfigAndATickRunsTheHandler() {
        // Compared with sanitized() because the manager keeps the sanitized form of what it loads.
        assertEquals(new RippleConfig(2.5D, 4.0D, false, false, false).sanitized(), RippleConfigManager.get());

        LocalPlayer player = new LocalPlayer();
        player.setPos(7.0D, 64.0D, 7.0D);
        player.setDeltaMovement(new Vec3(0.0D, 0.0D, 0.5D));
        this.minecraft.level = new ClientLevel();
        this.minecraft.level.addEntity(player);
        this.minecraft.player = player;
        this.minecraft.tick();
        // The player is the only moving entity in the fresh level, so there is exactly one sample.
        assertEquals(1, RippleEntityTracker.samples().size());
        // The player starts at z 7.0 and moves 0.5 per tick, so after this one tick the expected
        // sample centre is at z 7.5.
        assertEquals(7.5D, RippleEntityTracker.samples().get(0).center().z);
    }

    @Test
    void pressingBWithNoScreenOpenOpensTheConfigScreenOnTheNextTick() {
        // keyPress only records the key and the screen opens during the next tick, so no screen is
        // open right after the press.
        this.minecraft.keyPress(GLFW.GLFW_KEY_B);
        assertNull(this.minecraft.gui.screen());
        this.minecraft.tick();
        assertInstanceOf(RippleConfigScreen.class, this.minecraft.gui.screen());
    }

    @Test
    void aPressWhileAnotherScreenIsOpenNeverOpensTheConfigScreen() {
        // An anonymous subclass gives a plain screen that is not the config screen.
        Screen other = new Screen(Component.literal("Other")) { };
        this.minecraft.setScreenAndShow(other);
        this.minecraft.keyPress(GLFW.GLFW_KEY_B);
        this.minecraft.tick();
        assertSame(other, this.minecraft.gui.screen());

        // Closing the other screen and ticking again shows that the earlier press was not held
        // over to open the config screen later.
        this.minecraft.gui.setScreen(null);
        this.minecraft.tick();
        assertNull(this.minecraft.gui.screen());
    }
}
