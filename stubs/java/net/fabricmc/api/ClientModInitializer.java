// Stands in for Fabric Loader (the host, which no registry serves): a client mod's entrypoint.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
