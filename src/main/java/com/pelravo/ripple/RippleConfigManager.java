/*
 * Keeps the one live settings value in a static field, which the tracker and particle code read
 * every tick. load reads ripple.json from the loader's config directory. A missing file gives
 * defaults, and an unreadable or malformed file gives defaults plus a warning. Single keys that
 * are missing or of the wrong type fall back to their own default, so a partly edited file keeps
 * its valid entries. save sanitizes and writes the value, and adopts it as live only once the
 * write succeeds.
 */
package com.pelravo.ripple;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class RippleConfigManager {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * Starts at defaults so that get() returns usable values even before load runs.
     */
    private static RippleConfig current = RippleConfig.defaults();

    private RippleConfigManager() {
    }

    public static RippleConfig get() {
        return current;
    }

    public static void load() {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            current = RippleConfig.defaults();
            return;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            // Gson returns null for an empty file; fromJson turns that into defaults. A top-level
            // array or bad syntax throws instead and is caught below.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            current = fromJson(json);
        } catch (Exception exception) {
            RippleClient.LOGGER.warn("Failed to load Ripple config, using defaults.", exception);
            current = RippleConfig.defaults();
        }
    }

    public static void save(RippleConfig config) {
        // Sanitizing before writing keeps the file and the live value identical.
        RippleConfig sanitized = config.sanitized();
        Path path = getConfigPath();

        JsonObject json = new JsonObject();
        json.addProperty("radius", sanitized.radius());
        json.addProperty("strength", sanitized.strength());
        json.addProperty("enabled", sanitized.enabled());
        json.addProperty("block_breaking_enabled", sanitized.blockBreakingEnabled());
        json.addProperty("crit_particles_enabled", sanitized.critParticlesEnabled());

        try {
            // Creates the config directory if needed.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(json, writer);
            }
            // Reached only after the writer has closed without error. On an IOException the
            // previous live value stays in effect, so unsaved edits are not applied either.
            current = sanitized;
        } catch (IOException exception) {
            RippleClient.LOGGER.warn("Failed to save Ripple config.", exception);
        }
    }

    private static RippleConfig fromJson(JsonObject json) {
        if (json == null) {
            return RippleConfig.defaults();
        }

        double radius = getDouble(json, "radius", RippleConfig.DEFAULT_RADIUS);
        double strength = getDouble(json, "strength", RippleConfig.DEFAULT_STRENGTH);
        boolean enabled = getBoolean(json, "enabled", RippleConfig.DEFAULT_ENABLED);
        boolean blockBreakingEnabled = getBoolean(json, "block_breaking_enabled", RippleConfig.DEFAULT_BLOCK_BREAKING_ENABLED);
        boolean critParticlesEnabled = getBoolean(json, "crit_particles_enabled", RippleConfig.DEFAULT_CRIT_PARTICLES_ENABLED);
        // Hand-edited values out of range are clamped here; for example, "radius": 50 loads as
        // 16.0.
        return new RippleConfig(radius, strength, enabled, blockBreakingEnabled, critParticlesEnabled).sanitized();
    }

    private static double getDouble(JsonObject json, String key, double fallback) {
        // Objects, arrays and JSON null are not primitives, so they take the fallback.
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) {
            return fallback;
        }

        try {
            // A non-numeric string such as "big" throws NumberFormatException and yields the
            // fallback; a numeric string such as "2" parses.
            return json.get(key).getAsDouble();
        } catch (RuntimeException exception) {
            return fallback;
        }
    }

    private static boolean getBoolean(JsonObject json, String key, boolean fallback) {
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) {
            return fallback;
        }

        try {
            // Gson parses non-boolean primitives as text, so "yes" or 1 reads as false rather than
            // throwing. The fallback applies mainly to missing or non-primitive values.
            return json.get(key).getAsBoolean();
        } catch (RuntimeException exception) {
            return fallback;
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("ripple.json");
    }
}
