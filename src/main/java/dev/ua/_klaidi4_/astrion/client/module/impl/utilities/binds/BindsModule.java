/*
 * Runs user-defined key macros that send a stored command text, either once per key press or
 * repeatedly on a tick interval. The macros live in a list persisted as pretty-printed JSON in the
 * active profile's macros.json. The file path is known only after ConfigManager reports a loaded
 * profile, and until then save and load do nothing. onTick polls each macro's key every tick and
 * keeps per-macro edge and countdown state on the Macro objects themselves.
 */
package dev.ua._klaidi4_.astrion.client.module.impl.utilities.binds;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.astrion.client.Categories;
import dev.ua._klaidi4_.astrion.client.config.ConfigManager;
import dev.ua._klaidi4_.astrion.engine.AstrionEngine;
import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.module.Module;
import dev.ua._klaidi4_.astrion.engine.module.setting.ModeSetting;
import dev.ua._klaidi4_.astrion.engine.util.AstrionLogger;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public class BindsModule extends Module {
    /**
     * The constructor sets this to the most recently created instance.
     */
    public static BindsModule instance;
    /**
     * One mode is shared by every cyclic macro: Toggle turns repeating on or off with each press,
     * and Hold repeats only while the key is down.
     */
    public final ModeSetting cycleMode = new ModeSetting(
            "ui.binds.cycle_mode", 
            "desc.binds.cycle_mode", 
            "Toggle", 
            "Toggle", 
            "Hold"
    );
    private final List<Macro> macros = new ArrayList<>();
    private final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private File file;

    public BindsModule() {
        super("Binds", "desc.binds", Categories.UTILITIES, "\uf11e");
        this.hidden = false;
        this.setDefaultEnabled(false);
        // Uses -1, the same value onTick treats as "no key" for macros.
        this.setKeyCode(-1);
        this.setEnabled(true);
        instance = this;
        this.addSetting(cycleMode);
        
        File dir = new File(FabricLoader.getInstance().getGameDir().toFile(), "astrion");
        if (!dir.exists()) dir.mkdirs();
        
        // A macros.json left directly under the astrion folder is moved into profiles/global
        // before any profile loads.
        File oldFile = new File(dir, "macros.json");
        if (oldFile.exists()) {
            File globalDir = new File(dir, "profiles/global");
            if (!globalDir.exists()) globalDir.mkdirs();
            oldFile.renameTo(new File(globalDir, "macros.json"));
            AstrionLogger.modInfo("Migrated macros.json to global profile");
        }

        // Each profile load repoints the file and replaces the list from it, so macros are kept
        // per profile.
        ConfigManager.onProfileLoaded.add(profileDir -> {
            this.file = new File(profileDir, "macros.json");
            this.load();
        });
    }

    @Override
    public Component getSettingsUI(float width) {
        return new BindsCustomUI(this, width);
    }

    /**
     * Returns the live list; edits made through it are written out only when save next runs.
     */
    public List<Macro> getMacros() {
        return macros;
    }

    /**
     * Every add and remove rewrites the whole file at once.
     */
    public void addMacro(Macro macro) {
        macros.add(macro);
        save();
    }

    public void removeMacro(Macro macro) {
        macros.remove(macro);
        save();
    }

    @Override
    public void onTick() {
        class_310 mc = class_310.method_1551();
        // Nothing ticks without a player, since execute needs one to send anything.
        if (mc.field_1724 == null) return;

        for (Macro m : macros) {
            if (m.getKeyCode() == -1) continue;
            
            boolean isDown = AstrionEngine.getInstance().getPlatform().isKeyDown(m.getKeyCode());
            
            if (m.isCyclic()) {
                boolean toggleMode = cycleMode.getValue().equals("Toggle");
                
                if (toggleMode) {
                    // isHeld turns the key state into a press edge, so holding the key flips
                    // toggled only once.
                    if (isDown && !m.isHeld) {
                        m.isHeld = true;
                        m.toggled = !m.toggled;
                        m.currentTick = 0; // Start immediately
                        
                        String state = m.toggled ? Translator.get("ui.binds.toggled_on") : Translator.get("ui.binds.toggled_off");
                        AstrionEngine.getInstance().getNotificationManager().showNote(state + ": " + m.getCommand());
                    } else if (!isDown) {
                        m.isHeld = false;
                    }

                    if (m.toggled) {
                        if (m.currentTick <= 0) {
                            execute(m.getCommand());
                            // Worked example with interval 20: after a run the counter is set to
                            // 20 and the decrement below leaves 19. It reaches 0 nineteen ticks
                            // later, and the next tick runs again, giving one run every 20 ticks.
                            // An interval of 0 or less is clamped to 1, which runs every tick.
                            m.currentTick = Math.max(1, m.getIntervalTicks());
                        }
                        m.currentTick--;
                    } else {
                        // While the macro is off, the counter stays 0 so the next toggle-on runs
                        // at once.
                        m.currentTick = 0;
                    }
                } else {
                    // Hold-to-cycle logic
                    if (isDown) {
                        if (m.currentTick <= 0) {
                            execute(m.getCommand());
                            m.currentTick = Math.max(1, m.getIntervalTicks());
                        }
                        m.currentTick--;
                    } else {
                        // Releasing the key resets the countdown, so each new hold fires on its
                        // first tick.
                        m.currentTick = 0;
                    }
                }
            } else {
                // Single-shot logic
                if (isDown && !m.isHeld) {
                    // Runs once per press; the macro fires again only after a tick with the key
                    // released.
                    m.isHeld = true;
                    execute(m.getCommand());
                } else if (!isDown) {
                    m.isHeld = false;
                }
            }
        }
    }

    private void execute(String command) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            mc.field_1724.method_3142(command);
        }
    }

    @Override
    public void onDisable() {
        // Disabling the module writes the current list out.
        save();
    }

    public void save() {
        if (file == null) return;
        try {
            // Creates the profile folder if it is missing. Any I/O or serialization failure is
            // only logged, and the list stays in memory.
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(macros, writer);
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to save macros", e);
        }
    }

    public void load() {
        if (file == null) return;
        // A missing file means this profile has no macros, so the previous profile's list is
        // cleared.
        if (!file.exists()) { macros.clear(); return; }
        try (FileReader reader = new FileReader(file)) {
            // The anonymous TypeToken subclass keeps the List<Macro> element type, so Gson builds
            // Macro objects.
            Type type = new TypeToken<List<Macro>>(){}.getType();
            List<Macro> loaded = GSON.fromJson(reader, type);
            // An empty file parses to null, and an exception skips the clear, so in both cases the
            // previous list is kept.
            if (loaded != null) {
                macros.clear();
                macros.addAll(loaded);
            }
        } catch (Exception e) {
            AstrionLogger.engineError("Failed to load macros", e);
        }
    }
}
