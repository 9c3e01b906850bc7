/*
 * Client entry point for a mod that pushes ambient particles away from moving entities. It loads
 * the saved settings once at startup, then hooks the end of every client tick. Each tick first
 * rebuilds the entity motion snapshot that particle code reads, then handles the settings key,
 * which defaults to B. The settings screen opens only when no other screen is showing.
 */
package com.pelravo.ripple;

import com.mojang.blaze3d.platform.InputConstants;
import com.pelravo.ripple.gui.RippleConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RippleClient implements ClientModInitializer {
    public static final String MOD_ID = "ripple";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Registered during static initialization of the class, before onInitializeClient runs.
     */
    private static final KeyMapping OPEN_CONFIG_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.ripple.open_config",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            KeyMapping.Category.MISC
    ));

    @Override
    public void onInitializeClient() {
        // Loading before the tick hook is registered means no tick ever reads settings that
        // predate the file.
        RippleConfigManager.load();
        ClientTickEvents.END_CLIENT_TICK.register(RippleClient::tickClient);
        LOGGER.info("Ripple is ready to displace ambient particles on the client.");
    }

    private static void tickClient(Minecraft client) {
        // Runs before key handling, so the motion snapshot is refreshed even on ticks that open
        // the screen.
        RippleEntityTracker.tick(client);

        // Every queued press is drained here, so presses made while a screen is open are discarded
        // rather than replayed later.
        while (OPEN_CONFIG_KEY.consumeClick()) {
            if (client.gui.screen() == null) {
                openConfigScreen(null);
            }
        }
    }

    /**
     * Passing a parent lets the settings screen return to it; the key path passes null.
     */
    public static void openConfigScreen(Screen parent) {
        Minecraft.getInstance().setScreenAndShow(new RippleConfigScreen(parent));
    }
}
