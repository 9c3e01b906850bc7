// Stands in for Fabric Loader (the host, which no registry serves): the game and config folders.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("").toAbsolutePath();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return this.gameDir.resolve("config");
    }

    /** Set by the launcher before any entrypoint runs. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }
}
