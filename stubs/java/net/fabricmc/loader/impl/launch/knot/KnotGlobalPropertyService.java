// Stands in for Fabric Loader's launcher (the host, which no registry serves): Mixin's global
// properties, kept in a map.
package net.fabricmc.loader.impl.launch.knot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public final class KnotGlobalPropertyService implements IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new ConcurrentHashMap<>();

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) this.properties.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        this.properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) this.properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = this.properties.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    private record Key(String name) implements IPropertyKey {
    }
}
