/*
 * Exercises RippleConfigManager's load and save against config/ripple.json inside a temporary game
 * folder for each test. Files that are missing, empty, malformed or not a JSON object give the
 * defaults. Bad or missing keys take only their own default. Numbers are clamped to their range
 * and snapped to steps, as the expected 7.15 and 3.35 show. Saving writes sanitized, indented JSON
 * and updates the in-memory config, and a save that cannot write leaves that config unchanged.
 */
package com.pelravo.ripple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RippleConfigManagerTest {
    /**
     * Differs from the defaults in every field, so neither a fallback to defaults nor a value left
     * from an earlier save can pass unnoticed.
     */
    private static final RippleConfig CUSTOM = new RippleConfig(3.0D, 4.0D, false, true, true);

    @TempDir
    Path gameDir;
    private Path file;

    @BeforeEach
    void useTemporaryGameDir() {
        // FabricLoader is a process-wide singleton, so pointing it at this test's folder keeps
        // each test's file separate; the config file lives in that folder's config subfolder.
        FabricLoader.getInstance().setGameDir(this.gameDir);
        this.file = this.gameDir.resolve("config").resolve("ripple.json");
    }

    /** Loads the given file text after a custom config was saved, so no earlier value can leak through. */
    private RippleConfig load(String content) throws IOException {
        // Saving first also creates the config folder, which the Files.writeString call below
        // needs.
        RippleConfigManager.save(CUSTOM);
        Files.writeString(this.file, content);
        RippleConfigManager.load();
        return RippleConfigManager.get();
    }

    @Test
    void missingEmptyAndBrokenFilesGiveDefaults() throws IOException {
        RippleConfigManager.save(CUSTOM);
        // With the file removed, load must give the defaults and must not write a new file.
        Files.delete(this.file);
        RippleConfigManager.load();
        assertEquals(RippleConfig.defaults(), RippleConfigManager.get());
        assertFalse(Files.exists(this.file));

        assertEquals(RippleConfig.defaults(), this.load(""));
        // Truncated JSON, and then valid JSON that is an array rather than an object; both give
        // the defaults.
        assertEquals(RippleConfig.defaults(), this.load("{ \"radius\": "));
        assertEquals(RippleConfig.defaults(), this.load("[1, 2]"));
    }

    @Test
    void missingAndNonNumericKeysTakeTheirDefaults() throws IOException {
        // A string and an object where numbers belong, and a number where a boolean belongs, each
        // fall back to that key's default. The valid enabled false is kept, and the absent
        // block-breaking key takes its default.
        RippleConfig loaded = this.load("{\"radius\": \"abc\", \"strength\": {}, \"enabled\": false, \"crit_particles_enabled\": 1}");
        assertEquals(new RippleConfig(RippleConfig.DEFAULT_RADIUS, RippleConfig.DEFAULT_STRENGTH, false, false, false).sanitized(), loaded);
    }

    @Test
    void outOfRangeValuesAreClampedAndSnapped() throws IOException {
        // 0.1 is below the minimum radius and is raised to it, while 7.17 snaps to the nearest
        // 0.05, which is 7.15.
        RippleConfig loaded = this.load("{\"radius\": 0.1, \"strength\": 7.17}");
        assertEquals(RippleConfig.MIN_RADIUS, loaded.radius(), 1.0E-9D);
        assertEquals(7.15D, loaded.strength(), 1.0E-9D);
        // 40 is above the range and drops to the maximum.
        assertEquals(RippleConfig.MAX_RADIUS, this.load("{\"radius\": 40}").radius(), 1.0E-9D);
    }

    @Test
    void saveWritesSanitizedPrettyJson() throws IOException {
        RippleConfigManager.save(new RippleConfig(20.0D, 3.33D, false, true, false));

        String text = Files.readString(this.file);
        // This exact substring checks the two-space pretty-printed layout and that radius 20 was
        // clamped to 16.0 before writing.
        assertTrue(text.contains("\n  \"radius\": 16.0,"), text);
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        // 3.33 snaps up to 3.35, because 66.6 steps of 0.05 round to 67.
        assertEquals(3.35D, json.get("strength").getAsDouble(), 1.0E-9D);
        assertFalse(json.get("enabled").getAsBoolean());
        assertTrue(json.get("block_breaking_enabled").getAsBoolean());
        assertFalse(json.get("crit_particles_enabled").getAsBoolean());
        // save also replaces the in-memory config with the sanitized value.
        assertEquals(RippleConfigManager.get(), new RippleConfig(20.0D, 3.33D, false, true, false).sanitized());
    }

    @Test
    void aFailedWriteKeepsThePreviousConfig() throws IOException {
        RippleConfigManager.save(CUSTOM);
        Path blocked = this.gameDir.resolve("blocked");
        Files.createDirectories(blocked);
        // A plain file named config makes it impossible to create the config folder under this
        // game folder.
        Files.writeString(blocked.resolve("config"), "a file where the config folder should be");
        FabricLoader.getInstance().setGameDir(blocked);

        RippleConfigManager.save(RippleConfig.defaults());
        // The failed save leaves the in-memory config at CUSTOM rather than the defaults it was
        // given.
        assertEquals(CUSTOM.sanitized(), RippleConfigManager.get());
    }
}
