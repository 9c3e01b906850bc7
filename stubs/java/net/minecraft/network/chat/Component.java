// Stands in for Minecraft (the host, which no registry serves): text, literal or translated from the
// assets/<namespace>/lang/en_us.json files of the game and of each mod on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Component {
    private static Map<String, String> language;

    private final String key;
    private final String text;
    private final Object[] args;

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    /** A key with no translation shows as itself. */
    public String getString() {
        if (this.text != null) {
            return this.text;
        }
        Object[] resolved = Arrays.stream(this.args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg)
                .toArray();
        return String.format(Locale.ROOT, language().getOrDefault(this.key, this.key), resolved);
    }

    /**
     * Minecraft loads translations for the selected language when resources load; this stub reads
     * only the en_us files, once, on first use.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            try {
                ClassLoader loader = Component.class.getClassLoader();
                List<String> namespaces = new ArrayList<>(List.of("minecraft"));
                for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
                    namespaces.add(read(mod).get("id").getAsString());
                }
                Map<String, String> translations = new HashMap<>();
                for (String namespace : namespaces) {
                    for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                        read(file).entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
                language = translations;
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return language;
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
