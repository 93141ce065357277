// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** English strings from every assets/(minecraft|trafficengine)/lang/en_us.json on the classpath. */
public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();
    public static synchronized Language m_128107_() { return instance != null ? instance : (instance = new Language()); }
    private Language() {
        try {
            for (String ns : new String[] { "minecraft", "trafficengine" })
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json")))
                    try (var r = new InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                        // Stored raw; the game turns %d and %f placeholders into %s on load.
                        JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
        } catch (java.io.IOException e) {
            // Throws here; the game only logs a failed read.
            throw new IllegalStateException("Couldn't read the language files", e);
        }
    }
    public String m_6834_(String key) { return strings.getOrDefault(key, key); }
}
