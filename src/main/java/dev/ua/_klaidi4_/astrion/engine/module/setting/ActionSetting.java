/*
 * Wraps a Runnable as a setting: run calls it, and toJson and fromJson do nothing, so profiles
 * never store it.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;

/** A button: its value is the action it runs. Nothing is saved. */
public class ActionSetting extends Setting<Runnable> {

    public ActionSetting(String nameKey, String descKey, Runnable action) {
        super(nameKey, descKey, action);
    }

    /**
     * The stored value is the action; setValue swaps it.
     */
    public void run() { value.run(); }

    @Override
    public JsonElement toJson() { return null; }

    @Override
    public void fromJson(JsonElement json) {}
}
