// Stands in for Fabric API (the host, which no registry serves): the end-of-client-tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event {
        private final List<EndTick> handlers = new CopyOnWriteArrayList<>();

        public void register(EndTick handler) {
            this.handlers.add(handler);
        }

        public EndTick invoker() {
            // Builds a new forwarding lambda on each call, whereas Fabric's event returns one
            // cached invoker.
            return client -> this.handlers.forEach(handler -> handler.onEndTick(client));
        }
    }
}
