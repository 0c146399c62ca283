/*
 * Holds all cosmetics state in static maps reached from both the render thread and HTTP callback
 * threads. Callbacks only write the concurrent maps available and arrived; textures is read and
 * written by getOrDownloadTextureMC on the render thread, which turns arrived bytes into game
 * textures on its next call after the download. init must run first so the profile hook is
 * registered and the first list request goes out; select writes through the profile directory of
 * the moment.
 */
package dev.ua._klaidi4_.astrion.client.gui.cosmetics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * The cosmetics the server offers, their textures as game textures, and the player's choice of
 * each kind. The server's base URL is the setting -Dastrion.cosmetics=<URL>: /cosmetics lists the
 * ids of each kind ({"cape": ["aurora"], "effect": ["spark"]}), /<kind>/<id>.png is a texture.
 * Everything is fetched in the background. The choices are kept in the profile's cosmetics.json.
 */
public final class CosmeticsManager {

    /** True while the cosmetics service cannot be reached; the custom title menu shows a banner. */
    public static boolean isOfflineMode;

    private static final Gson GSON = new Gson();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * Each kind's list is replaced as a whole on every successful refresh.
     */
    private static final Map<CosmeticType, List<String>> available = new ConcurrentHashMap<>();
    private static final Map<CosmeticType, String> selected = new EnumMap<>(CosmeticType.class);
    /** Render thread only: a path's texture, null while it downloads or after it failed. */
    private static final Map<String, class_2960> textures = new HashMap<>();
    /**
     * Bytes handed from a download callback to the render thread; an entry is removed as soon as
     * it is consumed.
     */
    private static final Map<String, byte[]> arrived = new ConcurrentHashMap<>();

    private CosmeticsManager() {}

    /** Reads the choices each time a profile loads, and asks the server for its list. */
    public static void init() {
        ConfigManager.onProfileLoaded.add(dir -> {
            // Cleared first, so a profile without a cosmetics.json starts with no choices instead
            // of keeping the previous profile's.
            selected.clear();
            File file = new File(dir, "cosmetics.json");
            if (!file.exists()) return;
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                // Keys are read as CosmeticType constant names, the same form select writes with
                // this Gson instance.
                selected.putAll(GSON.<Map<CosmeticType, String>>fromJson(reader, new TypeToken<Map<CosmeticType, String>>() {}.getType()));
            } catch (IOException | RuntimeException e) {
                AstrionLogger.engineError("Could not read " + file, e);
            }
        });
        refresh();
    }

    /** Asks the server for its list again; offline mode follows whether it answers. */
    public static void refresh() {
        fetch("/cosmetics").thenAccept(body -> {
            // A body that is not a JSON object throws here, which lands in exceptionally below and
            // switches offline mode on.
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (CosmeticType type : CosmeticType.values()) {
                // A kind missing from the answer gets an empty list, so getAvailable never returns
                // stale ids for it.
                available.put(type, json.has(type.id()) ? GSON.fromJson(json.get(type.id()), new TypeToken<List<String>>() {}.getType()) : List.of());
            }
            // Cleared only after every kind has been parsed, so a malformed answer leaves offline
            // mode set.
            isOfflineMode = false;
        }).exceptionally(e -> {
            AstrionLogger.engineError("Cosmetics are offline", e);
            isOfflineMode = true;
            return null;
        });
    }

    private static CompletableFuture<byte[]> fetch(String path) {
        String server = System.getProperty("astrion.cosmetics");
        // Without the property every fetch fails at once, so refresh turns offline mode on and no
        // texture download starts.
        if (server == null) return CompletableFuture.failedFuture(new IOException("no cosmetics server set (astrion.cosmetics)"));
        // The base URL is joined to the path as plain text, and a request gives up after 10
        // seconds.
        return HTTP.sendAsync(HttpRequest.newBuilder(URI.create(server + path)).timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofByteArray())
                .thenApply(response -> {
                    // A status other than 200 becomes a failed future, so callers see it the same
                    // way as a network error.
                    if (response.statusCode() != 200) throw new CompletionException(new IOException(path + ": HTTP " + response.statusCode()));
                    return response.body();
                });
    }

    /** The ids the server lists for a kind; empty until it has answered. */
    public static List<String> getAvailable(CosmeticType type) {
        return available.getOrDefault(type, List.of());
    }

    /** The chosen cosmetic of a kind, or null for none. */
    public static String getSelected(CosmeticType type) {
        return selected.get(type);
    }

    /** Chooses a cosmetic of a kind (null for none) and keeps the choice in the profile. */
    public static void select(CosmeticType type, String id) {
        // Removing rather than storing null keeps the kind out of the saved file.
        if (id == null) selected.remove(type);
        else selected.put(type, id);
        // The whole map is rewritten on each choice; if writing fails the choice still holds in
        // memory until the next profile load.
        File file = new File(ConfigManager.getProfileDir(), "cosmetics.json");
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(selected, writer);
        } catch (IOException e) {
            AstrionLogger.engineError("Could not save " + file, e);
        }
    }

    /**
     * The cosmetic's texture, registered with the game's texture manager, or null until it has
     * downloaded (the first call starts the download, unless offline). Call on the render thread.
     */
    public static class_2960 getOrDownloadTextureMC(CosmeticType type, String id) {
        String path = "/" + type.id() + "/" + id + ".png";
        // Arrived bytes are consumed first, so the call in which they are registered already
        // returns the texture.
        byte[] data = arrived.remove(path);
        if (data != null) {
            try {
                // The id is the namespace astrion with path cosmetics/<kind>/<id>.png, e.g.
                // cosmetics/cape/aurora.png.
                class_2960 texture = new class_2960("astrion", "cosmetics" + path);
                class_310.method_1551().method_1531().method_4616(texture, new class_1043(class_1011.method_4309(new ByteArrayInputStream(data))));
                // If decoding fails, the null mark stays, so this path keeps returning null and is
                // not downloaded again.
                textures.put(path, texture);
            } catch (IOException e) {
                AstrionLogger.engineError("Bad cosmetic texture " + path, e);
            }
        }
        // containsKey is true even for a null value, so the null mark stops repeat downloads;
        // while offline nothing is marked, so a later call after a successful refresh will start
        // the download.
        if (!textures.containsKey(path) && !isOfflineMode) {
            textures.put(path, null);
            fetch(path).thenAccept(body -> arrived.put(path, body)).exceptionally(e -> {
                AstrionLogger.engineError("Could not download the cosmetic " + path, e);
                return null;
            });
        }
        // Null until the texture is registered.
        return textures.get(path);
    }
}
