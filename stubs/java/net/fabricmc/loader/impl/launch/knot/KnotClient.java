// Stands in for Fabric Loader's launcher (the host, which no registry serves): boots the Mixin library,
// adds the mixin configs that the fabric.mod.json files on the class path name, calls each client
// entrypoint through the weaving class loader, then runs the game's main through it.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class KnotClient {
    private static List<JsonObject> mods;
    static KnotClassLoader classLoader;

    private KnotClient() {
    }

    /** The one argument, if given, is the game folder; the working folder is the default. */
    public static void main(String[] args) throws Exception {
        launch(Path.of(args.length > 0 ? args[0] : ""));
        classLoader().loadClass("net.minecraft.client.main.Main")
                .getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    /** Sets the game folder and calls every client entrypoint, as the game does once it starts. */
    public static void launch(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClassLoader loader = classLoader();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("client")) {
                for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                    Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
                    ((ClientModInitializer) initializer).onInitializeClient();
                }
            }
        }
    }

    /** Boots Mixin on the first call; a JVM holds one transformer, so every later call gets the same loader. */
    public static synchronized ClassLoader classLoader() throws Exception {
        if (classLoader == null) {
            mods = new ArrayList<>();
            for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }

            MixinBootstrap.init();
            for (JsonObject mod : mods) {
                if (mod.has("mixins")) {
                    mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // Mixin selects and applies configs only once the environment reaches its later phases.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

            MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();
            classLoader = new KnotClassLoader(service.createTransformer());
        }
        return classLoader;
    }
}
