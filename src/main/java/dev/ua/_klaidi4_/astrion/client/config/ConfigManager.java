/*
 * Keeps the name of the current profile as static state shared by loadProfile, save and
 * getProfileDir, so save always writes into whichever profile was loaded last. save rebuilds
 * modules.json from the engine's module list each time. Entries for names no module has are
 * therefore dropped on the next save.
 */
package dev.ua._klaidi4_.astrion.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Profiles live in <game dir>/astrion/profiles/<name>/; "global" is the one loaded at start.
 * modules.json there keeps each module's enabled state, key and settings. Loading applies what the
 * file holds (modules and settings it lacks keep their values), then hands the profile folder to
 * every onProfileLoaded listener, which read their own files from it.
 */
public final class ConfigManager {

    /**
     * Run after every load, even when modules.json is missing or unreadable, and always given a
     * folder that exists.
     */
    public static final List<Consumer<File>> onProfileLoaded = new ArrayList<>();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Changed only by loadProfile. Until it runs, saves go to the "global" folder.
     */
    private static String profile = "global";

    private ConfigManager() {}

    public static File getProfileDir() {
        return new File(FabricLoader.getInstance().getGameDir().toFile(), "astrion/profiles/" + profile);
    }

    public static void loadProfile(String name) {
        // Set before reading, so a failed read still sends later saves to the new profile.
        profile = name;
        File file = new File(getProfileDir(), "modules.json");
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Module module : AstrionEngine.getInstance().getModules()) {
                    // Modules absent from the file keep their current values, and names in the
                    // file that match no module are ignored.
                    if (json.has(module.getName())) apply(module, json.getAsJsonObject(module.getName()));
                }
            } catch (Exception e) {
                // Any parse or type failure ends the loop here. Modules applied before the failure
                // keep the file's values, and the rest keep their own.
                AstrionLogger.engineError("Could not read " + file + ", keeping the defaults", e);
            }
        }
        File dir = getProfileDir();
        // Created here so listeners can write into it even for a brand-new profile.
        dir.mkdirs();
        for (Consumer<File> listener : onProfileLoaded) listener.accept(dir);
    }

    private static void apply(Module module, JsonObject json) {
        if (json.has("settings")) {
            JsonObject settings = json.getAsJsonObject("settings");
            for (Setting<?> setting : module.getSettings()) {
                JsonElement value = settings.get(setting.getKey());
                // A setting missing from the file keeps its value.
                if (value == null) continue;
                try {
                    setting.fromJson(value);
                } catch (RuntimeException e) {
                    // Only this setting is skipped; the module's remaining settings, its key and
                    // its enabled state still load.
                    AstrionLogger.engineError("Bad value for " + module.getName() + "." + setting.getKey(), e);
                }
            }
        }
        // Settings come first and enabled last, so a module is switched on only after its settings
        // and key are in place. A non-number key throws past this method into loadProfile's catch,
        // stopping the load.
        if (json.has("key")) module.setKeyCode(json.get("key").getAsInt());
        if (json.has("enabled")) module.setEnabled(json.get("enabled").getAsBoolean());
    }

    public static void save() {
        JsonObject json = new JsonObject();
        for (Module module : AstrionEngine.getInstance().getModules()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", module.isEnabled());
            entry.addProperty("key", module.getKeyCode());
            JsonObject settings = new JsonObject();
            for (Setting<?> setting : module.getSettings()) {
                JsonElement value = setting.toJson();
                // Settings whose toJson gives null are left out of the file, so on load they keep
                // their value.
                if (value != null) settings.add(setting.getKey(), value);
            }
            entry.add("settings", settings);
            json.add(module.getName(), entry);
        }
        File dir = getProfileDir();
        // Needed when save runs before any load has created the folder.
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, "modules.json"))) {
            GSON.toJson(json, writer);
        } catch (Exception e) {
            AstrionLogger.engineError("Could not save the profile", e);
        }
    }
}
