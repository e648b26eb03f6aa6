// Stand-in for Minecraft's Language: the English text of each loaded namespace's lang file.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXT = new HashMap<>();

    private Language() {
    }

    /**
     * Reads assets/NAMESPACE/lang/en_us.json from the classpath, as the game reads each pack.
     */
    public static void load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType());
                TEXT.putAll(entries);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * A key with no text shows as the key itself.
     */
    public static String get(String key) {
        return TEXT.getOrDefault(key, key);
    }
}
