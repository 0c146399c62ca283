/*
 * Tracks wall-clock cooldowns for items listed in a per-profile JSON file of entries, each with an
 * item id, a name filter and a duration in seconds. init hooks profile loading so that loadConfig
 * reads each profile's file. recordUse starts or extends a timer keyed by item id and name filter,
 * and onItemDropped cancels unverified timers. getActiveCooldowns turns live timers into
 * CooldownEntry objects and removes expired or unconfirmed ones. activeTimers and activeStacks are
 * put to and removed from in pairs under the same key.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.hud.cooldown;

import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_310;

/**
 * Manages custom cooldowns from a standalone JSON file.
 */
public class CustomCooldownManager {
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static CustomCooldownManager instance;
    
    private final List<CustomCooldownConfigEntry> configEntries = new ArrayList<>();

    /**
     * Times are System.currentTimeMillis values. verified is set once a drop in the item count is
     * seen; until then, dropping the item or the consumption check can cancel the timer.
     */
    private static class CooldownData {
        long endTime;
        long startTime;
        int preUseTotal;
        boolean verified;
        
        public CooldownData(long endTime, long startTime, int preUseTotal) {
            this.endTime = endTime;
            this.startTime = startTime;
            this.preUseTotal = preUseTotal;
            this.verified = false;
        }
    }
    
    /**
     * Keys have the form itemId + ":" + nameFilter; for example, the default entry with an empty
     * filter gives "minecraft:golden_apple:".
     */
    private final Map<String, CooldownData> activeTimers = new ConcurrentHashMap<>();
    private final Map<String, class_1799> activeStacks = new ConcurrentHashMap<>(); // Preserve original NBT for tracking

    private java.io.File configFile;
    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder().setPrettyPrinting().create();

    private CustomCooldownManager() {}

    public static CustomCooldownManager getInstance() {
        if (instance == null) {
            instance = new CustomCooldownManager();
        }
        return instance;
    }

    public void init(java.io.File configDir) {
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        java.io.File oldFile = new java.io.File(configDir, "custom_cooldowns.json");
        if (oldFile.exists()) {
            java.io.File globalDir = new java.io.File(configDir, "profiles/global");
            if (!globalDir.exists()) globalDir.mkdirs();
            oldFile.renameTo(new java.io.File(globalDir, "custom_cooldowns.json"));
        }

        // Every profile load points configFile at that profile's directory and reloads the entries
        // from it.
        dev.ua._klaidi4_.astrion.client.config.ConfigManager.onProfileLoaded.add(profileDir -> {
            configFile = new java.io.File(profileDir, "custom_cooldowns.json");
            loadConfig();
        });
    }

    /**
     * Loads custom cooldown definitions from the file.
     */
    public void loadConfig() {
        // With no file, the list is reset to the default entry, then written out, so another
        // profile's entries are not carried over. Before any profile loads, configFile is null and
        // saveConfig() writes nothing.
        if (configFile == null || !configFile.exists()) {
            configEntries.clear();
            configEntries.add(new CustomCooldownConfigEntry("minecraft:golden_apple", "", "", 10.0f));
            saveConfig();
            return;
        }

        try (java.io.FileReader reader = new java.io.FileReader(configFile)) {
            java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<CustomCooldownConfigEntry>>(){}.getType();
            List<CustomCooldownConfigEntry> loaded = GSON.fromJson(reader, type);
            // A file that parses to null, such as an empty one, leaves the current entries in
            // place; so does a read or parse error, which is only logged.
            if (loaded != null) {
                configEntries.clear();
                configEntries.addAll(loaded);
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to load custom_cooldowns.json", e);
        }
    }

    /**
     * Overwrites the whole file with the current list, creating missing parent directories first;
     * failures are logged, not thrown.
     */
    public void saveConfig() {
        if (configFile == null) return;
        try {
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            try (java.io.FileWriter writer = new java.io.FileWriter(configFile)) {
                GSON.toJson(configEntries, writer);
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to save custom_cooldowns.json", e);
        }
    }

    /**
     * Returns the live list, so edits through it affect matching at once but reach disk only when
     * saveConfig runs.
     */
    public List<CustomCooldownConfigEntry> getConfigEntries() {
        return configEntries;
    }

    /**
     * Sums stack counts over slots 0 to method_5439() - 1 whose item and display name both match
     * target, so stacks of 3 and 5 give 8; a null player or empty target gives 0.
     */
    public static int countItem(net.minecraft.class_746 player, net.minecraft.class_1799 target) {
        if (player == null || target == null || target.method_7960()) return 0;
        int count = 0;
        for (int i = 0; i < player.field_7514.method_5439(); i++) {
            net.minecraft.class_1799 s = player.field_7514.method_5438(i);
            if (s != null && !s.method_7960() && s.method_7909() == target.method_7909()) {
                if (s.method_7964().getString().equals(target.method_7964().getString())) {
                    count += s.method_7947();
                }
            }
        }
        return count;
    }

    /**
     * Records usage of a custom item.
     * @param stack The item stack for tracking
     * @param preUseTotal How many identical items the player had in their inventory right BEFORE this use attempt
     */
    public void recordUse(class_1799 stack, int preUseTotal) {
        if (stack == null || stack.method_7960()) return;
        
        String id = class_2378.field_11142.method_10221(stack.method_7909()).toString();
        String name = stack.method_7964().getString();

        for (CustomCooldownConfigEntry entry : configEntries) {
            // A null, empty or ".*" filter matches any name; any other filter must equal the
            // display name exactly and is not treated as a pattern.
            boolean nameMatches = (entry.getNameFilter() == null || entry.getNameFilter().isEmpty() || entry.getNameFilter().equals(".*")) ||
                                  entry.getNameFilter().equals(name);
            // Only the first matching entry in list order starts a timer, because of the break
            // below.
            if (entry.getItemId().equals(id) && nameMatches) {
                // The configured seconds become milliseconds; for example, 10.0 gives 10000.
                long durationMs = (long) (entry.getCooldownSeconds() * 1000f);
                long now = System.currentTimeMillis();
                long endTime = now + durationMs;
                
                // Use both id and action (name filter) as key
                String uniqueKey = id + ":" + (entry.getNameFilter() == null ? "" : entry.getNameFilter());
                
                CooldownData existing = activeTimers.get(uniqueKey);
                // A running timer is only pushed later; its start time, pre-use total, verified
                // flag and stored stack stay as they were, so a repeat use does not restart the
                // consumption check.
                if (existing == null || existing.endTime <= now) {
                    activeTimers.put(uniqueKey, new CooldownData(endTime, now, preUseTotal));
                    activeStacks.put(uniqueKey, stack.method_7972());
                } else {
                    existing.endTime = Math.max(existing.endTime, endTime);
                }
                break;
            }
        }
    }

    /**
     * Called when a player drops an item
     */
    public void onItemDropped(class_1799 droppedStack) {
        if (droppedStack == null || droppedStack.method_7960()) return;
        String id = class_2378.field_11142.method_10221(droppedStack.method_7909()).toString();
        String name = droppedStack.method_7964().getString();

        // Unlike recordUse, this loop does not stop at the first match, so the unverified timer of
        // every matching entry is removed.
        for (CustomCooldownConfigEntry entry : configEntries) {
            boolean nameMatches = (entry.getNameFilter() == null || entry.getNameFilter().isEmpty() || entry.getNameFilter().equals(".*")) ||
                                  entry.getNameFilter().equals(name);
            if (entry.getItemId().equals(id) && nameMatches) {
                String uniqueKey = id + ":" + (entry.getNameFilter() == null ? "" : entry.getNameFilter());
                CooldownData data = activeTimers.get(uniqueKey);
                if (data != null && !data.verified) {
                    // Immediately cancel if dropped before verification
                    activeTimers.remove(uniqueKey);
                    activeStacks.remove(uniqueKey);
                }
            }
        }
    }

    /**
     * Returns all currently active custom cooldowns.
     */
    public List<CooldownEntry> getActiveCooldowns() {
        List<CooldownEntry> result = new ArrayList<>();
        long now = System.currentTimeMillis();

        // ConcurrentHashMap allows removal while iterating
        for (Map.Entry<String, CooldownData> timer : activeTimers.entrySet()) {
            CooldownData data = timer.getValue();
            String key = timer.getKey();
            class_1799 stack = activeStacks.get(key);
            
            if (data.endTime > now && stack != null) {
                // Check setting and consumption
                int currentTotal = CustomCooldownManager.countItem(class_310.method_1551().field_1724, stack);
                // CooldownHudModule.instance must be set before this runs, since the setting is
                // read through it for every live timer.
                boolean cancelIfNotConsumed = CooldownHudModule.instance.settings.cancelIfNotConsumed.getValue();

                if (cancelIfNotConsumed) {
                    if (!data.verified) {
                        // Example with the setting on and preUseTotal 3: a count of 2 marks the
                        // timer verified and shows it from then on, while a count still at 3 keeps
                        // it hidden and removes it once more than 1500 ms have passed since use.
                        if (currentTotal < data.preUseTotal) {
                            data.verified = true; // Item consumed, staying active
                        } else {
                             // Timeout check (1500ms)
                             if (now - data.startTime > 1500) {
                                 activeTimers.remove(key);
                                 activeStacks.remove(key);
                             }
                             continue; // Skip and wait
                        }
                    }
                } else {
                    // Only cancel if item count increased within first 1.5 sec
                    if (now - data.startTime < 1500 && currentTotal > data.preUseTotal) {
                        activeTimers.remove(key);
                        activeStacks.remove(key);
                        continue;
                    }
                }

                // Find original config entry for this stack to get total time
                float totalSec = 10.0f;
                // The total comes from rebuilding each config entry's key; if the entry was
                // removed after use, 10 seconds is used.
                for (CustomCooldownConfigEntry cfg : configEntries) {
                    String cfgKey = cfg.getItemId() + ":" + (cfg.getNameFilter() == null ? "" : cfg.getNameFilter());
                    if (key.equals(cfgKey)) {
                        totalSec = cfg.getCooldownSeconds();
                        break;
                    }
                }
                
                // For example, 4200 ms left gives 4.2 seconds.
                float remaining = (data.endTime - now) / 1000.0f;

                result.add(new CooldownEntry(stack, remaining, totalSec, true));
            } else {
                // Clean up expired or invalid timers
                activeTimers.remove(key);
                activeStacks.remove(key);
            }
        }
        return result;
    }
}
