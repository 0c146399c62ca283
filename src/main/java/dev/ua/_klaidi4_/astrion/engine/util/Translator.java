/*
 * Resolves display text for a key by checking the mod's own table first, then the platform's
 * vanilla translation, then falling back to the key. The table lives in two static fields that
 * strings() rebuilds lazily whenever the platform's language code differs from the one last
 * loaded, so every lookup first passes that check.
 */
package dev.ua._klaidi4_.astrion.engine.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.api.Platform;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Translates the mod's keys from assets/astrion/lang/<language>.json (English when the game's
 * language has no file) and the game's own keys through the platform. A key with no translation
 * comes back as itself.
 */
public final class Translator {

    private static Map<String, String> strings;
    private static String loadedLanguage;

    private Translator() {}

    public static String get(String key) {
        String value = strings().get(key);
        if (value != null) return value;
        Platform platform = AstrionEngine.getInstance().getPlatform();
        // Without a platform the key itself is returned, with no vanilla lookup.
        return platform != null ? platform.translateVanilla(key) : key;
    }

    public static boolean has(String key) {
        // A vanilla translation that equals its own key counts as absent.
        return strings().containsKey(key) || !get(key).equals(key);
    }

    /**
     * Synchronized because both static fields are read and replaced together.
     */
    private static synchronized Map<String, String> strings() {
        Platform platform = AstrionEngine.getInstance().getPlatform();
        String language = platform != null ? platform.getLanguageCode() : "en_us";
        // Compared on every call, so a change of language takes effect on the next lookup; with no
        // platform the code is en_us.
        if (!language.equals(loadedLanguage)) {
            loadedLanguage = language;
            strings = load(language);
            // An empty map means either no file or a failed read, since load returns an empty map
            // in both cases.
            if (strings.isEmpty()) strings = load("en_us");
        }
        return strings;
    }

    private static Map<String, String> load(String language) {
        try (InputStream in = Translator.class.getClassLoader().getResourceAsStream("assets/astrion/lang/" + language + ".json")) {
            if (in == null) return new HashMap<>();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (Exception e) {
            AstrionLogger.engineError("Could not read language " + language, e);
            return new HashMap<>();
        }
    }
}
