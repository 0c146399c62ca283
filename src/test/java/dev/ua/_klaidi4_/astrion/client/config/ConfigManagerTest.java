/*
 * Round-trips a test module through the global profile. The first test saves enabled state, key
 * code and two settings, scrambles them, reloads, and checks that each value returns and that the
 * load listener received the profile directory once. The second test writes modules.json by hand
 * to check that a broken file changes nothing and that a wrong-typed value is skipped while the
 * rest still loads.
 */
package dev.ua._klaidi4_.astrion.client.config;

import static org.junit.jupiter.api.Assertions.*;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.module.setting.NumberSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Host;

class ConfigManagerTest {

    static class SettingsModule extends Module {
        final NumberSetting speed = new NumberSetting("name.test.speed", "desc.test.speed", 5, 0, 10, 0.5);
        final ModeSetting mode = new ModeSetting("name.test.mode", "desc.test.mode", "A", "A", "B");

        SettingsModule() {
            super("Settings", "desc.settings", Categories.UTILITIES, "\uf013");
            addSetting(speed);
            addSetting(mode);
        }
    }

    private final SettingsModule module = new SettingsModule();
    private final List<File> loaded = new ArrayList<>();
    /**
     * Kept in a field so cleanUp removes the same object that was added; evaluating loaded::add a
     * second time may give a different object.
     */
    private final Consumer<File> listener = loaded::add;

    @AfterEach
    void cleanUp() {
        AstrionEngine.getInstance().getModules().remove(module);
        // Both the module list and the listener list are shared, so each test undoes its own
        // additions.
        ConfigManager.onProfileLoaded.remove(listener);
    }

    @Test
    void profileKeepsStatesKeysAndSettingsAndTellsListeners() {
        Host.boot();
        AstrionEngine.getInstance().getModules().add(module);
        ConfigManager.onProfileLoaded.add(listener);
        module.setEnabled(true);
        module.setKeyCode(71);
        module.speed.setValue(7.5);
        module.mode.setValue("B");
        ConfigManager.save();

        module.setEnabled(false);
        module.setKeyCode(-1);
        module.speed.setValue(1.0);
        module.mode.setValue("A");
        ConfigManager.loadProfile("global");

        assertTrue(module.isEnabled());
        assertEquals(71, module.getKeyCode());
        assertEquals(7.5, module.speed.getValue());
        assertEquals("B", module.mode.getValue());
        // Exactly one notification, carrying the same directory that getProfileDir returns.
        assertEquals(List.of(ConfigManager.getProfileDir()), loaded);
        // The separator is swapped so the suffix check also holds where paths use backslashes.
        assertTrue(ConfigManager.getProfileDir().getPath().endsWith("astrion/profiles/global".replace('/', File.separatorChar)));
    }

    @Test
    void damagedProfileLeavesTheDefaults() throws Exception {
        Host.boot();
        AstrionEngine.getInstance().getModules().add(module);
        ConfigManager.getProfileDir().mkdirs();
        File file = new File(ConfigManager.getProfileDir(), "modules.json");
        // Cut off mid-literal, so the file fails to parse and none of it applies.
        Files.writeString(file.toPath(), "{\"Settings\": {\"settings\": {\"name.test.speed\": \"fast\"}, \"enabled\": tru");
        ConfigManager.loadProfile("global");
        assertEquals(5.0, module.speed.getValue());
        assertFalse(module.isEnabled());

        // The file keys modules by name, here Settings, and settings by their name keys.
        Files.writeString(file.toPath(), "{\"Settings\": {\"settings\": {\"name.test.speed\": \"fast\", \"name.test.mode\": \"B\"}}}");
        ConfigManager.loadProfile("global");
        assertEquals(5.0, module.speed.getValue(), "a value of the wrong type is skipped");
        assertEquals("B", module.mode.getValue(), "the rest of the file still applies");
        // Removed so the hand-written file does not remain in the profile directory.
        file.delete();
    }
}
