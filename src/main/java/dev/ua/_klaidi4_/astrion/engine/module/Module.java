/*
 * Holds a module's identity, enabled state, key and ordered settings list. setEnabled fires
 * onEnable or onDisable only on a real change, while setDefaultEnabled sets the starting state
 * with no hook. Custom settings UIs are looked up per tab: the two-argument getSettingsUI returns
 * the one-argument UI only for the tab getCustomUITab names, and null for every other tab.
 */
package dev.ua._klaidi4_.astrion.engine.module;

import dev.ua._klaidi4_.astrion.engine.gui.Component;
import dev.ua._klaidi4_.astrion.engine.module.setting.Setting;
import dev.ua._klaidi4_.astrion.engine.util.Translator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A feature that can be switched on and off, with settings and an optional key (-1: none).
 * onTick runs every client tick while enabled.
 */
public abstract class Module {

    private final String name;
    private final String descKey;
    private final Category category;
    private final String icon;
    /**
     * The live list: getSettings returns it, and subclasses such as HudModule add to it directly.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;
    private int keyCode = -1;
    /** Hidden modules are left out of the click GUI. */
    protected boolean hidden;

    protected Module(String name, String descKey, Category category, String icon) {
        this.name = name;
        this.descKey = descKey;
        this.category = category;
        this.icon = icon;
    }

    public String getName() { return name; }

    /**
     * Translated on every call, so a language change shows at once.
     */
    public String getDescription() { return Translator.get(descKey); }

    public Category getCategory() { return category; }

    public String getIcon() { return icon; }

    public boolean isHidden() { return hidden; }

    public boolean isEnabled() { return enabled; }

    /** Runs onEnable or onDisable when the state changes. */
    public void setEnabled(boolean enabled) {
        // Setting the current state again returns early, so hooks never run twice in a row for the
        // same state.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    public void toggle() { setEnabled(!enabled); }

    /** The state a new module starts in. */
    public void setDefaultEnabled(boolean enabled) { this.enabled = enabled; }

    public int getKeyCode() { return keyCode; }

    public void setKeyCode(int keyCode) { this.keyCode = keyCode; }

    public List<Setting<?>> getSettings() { return settings; }

    public void addSetting(Setting<?> setting) { settings.add(setting); }

    /** The settings tab (a group key, null for the general tab) that shows getSettingsUI(width). */
    public String getCustomUITab() { return null; }

    /** The module's own settings UI, or null for none. */
    public Component getSettingsUI(float width) { return null; }

    /** The custom UI for one settings tab; by default getSettingsUI(width) in getCustomUITab(). */
    public Component getSettingsUI(float width, String tab) {
        // Objects.equals matches a null tab to a null custom tab, so the general tab works like
        // any named one.
        return Objects.equals(tab, getCustomUITab()) ? getSettingsUI(width) : null;
    }

    public void onEnable() {}

    public void onDisable() {}

    public void onTick() {}
}
