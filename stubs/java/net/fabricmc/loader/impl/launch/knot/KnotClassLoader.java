// Stands in for Fabric Loader's launcher (the host, which no registry serves): a child-first class
// loader over java.class.path that passes every class it defines through the Mixin transformer.
package net.fabricmc.loader.impl.launch.knot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class KnotClassLoader extends URLClassLoader {
    /** Libraries, the launcher and the loader's API are shared with the application class loader. */
    private static final String[] SHARED_PACKAGES = {
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.slf4j.", "org.junit.",
            "org.opentest4j.", "org.apiguardian.", "net.fabricmc.loader.", "net.fabricmc.api."
    };

    static {
        registerAsParallelCapable();
    }

    private final IMixinTransformer transformer;

    KnotClassLoader(IMixinTransformer transformer) {
        super(classPath(), ClassLoader.getPlatformClassLoader());
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String shared : SHARED_PACKAGES) {
            if (name.startsWith(shared)) {
                return KnotClassLoader.class.getClassLoader().loadClass(name);
            }
        }
        synchronized (this.getClassLoadingLock(name)) {
            Class<?> loaded = this.findLoadedClass(name);
            if (loaded == null) {
                URL resource = this.findResource(name.replace('.', '/') + ".class");
                if (resource == null) {
                    return super.loadClass(name, resolve);
                }
                byte[] bytes = this.transformer.transformClassBytes(name, name, read(resource));
                loaded = this.defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                this.resolveClass(loaded);
            }
            return loaded;
        }
    }

    private static byte[] read(URL resource) {
        try (InputStream input = resource.openStream()) {
            return input.readAllBytes();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static URL[] classPath() {
        return Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(entry -> {
                    try {
                        return new File(entry).toURI().toURL();
                    } catch (MalformedURLException exception) {
                        throw new IllegalArgumentException(exception);
                    }
                })
                .toArray(URL[]::new);
    }
}
