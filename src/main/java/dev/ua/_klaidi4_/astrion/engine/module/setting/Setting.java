/*
 * Holds a typed value with its default, translation keys, tab group and visibility; subclasses
 * give the JSON form and may tighten setValue.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;

import dev.ua._klaidi4_.astrion.engine.util.Translator;

/**
 * A module setting. Its name key is also its saved key; getName() translates it. The group key
 * decides the settings tab it shows in; a hidden setting is edited only through a custom UI.
 */
public abstract class Setting<T> {

    private final String nameKey;
    private final String descKey;
    /**
     * Not final, so setDefaultValue can change it after construction.
     */
    private T defaultValue;
    /**
     * Protected so subclasses can read it, or write it past setValue as ModeSetting does.
     */
    protected T value;
    private String group;
    private boolean visible = true;

    protected Setting(String nameKey, String descKey, T defaultValue) {
        this.nameKey = nameKey;
        this.descKey = descKey;
        this.defaultValue = defaultValue;
        // The first value is stored directly, so it skips any subclass's setValue check.
        this.value = defaultValue;
    }

    public String getKey() { return nameKey; }

    public String getName() { return Translator.get(nameKey); }

    public String getDescription() { return Translator.get(descKey); }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }

    public T getDefaultValue() { return defaultValue; }

    /** Sets the default, and the current value with it. */
    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        // Goes through setValue so subclass rules still apply; ModeSetting accepts it because it
        // equals the new default.
        setValue(defaultValue);
    }

    public String getGroup() { return group; }

    public Setting<T> setGroup(String group) {
        this.group = group;
        // Returns this so calls can be chained when a setting is built.
        return this;
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    /** The value as saved in the profile; null for settings that are not saved. */
    public abstract JsonElement toJson();

    /** Reads a saved value; throws when it has the wrong type. */
    public abstract void fromJson(JsonElement json);
}
