/*
 * Holds a true/false value that toggle flips through setValue and that is saved as a JSON boolean.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class BooleanSetting extends Setting<Boolean> {

    public BooleanSetting(String nameKey, String descKey, boolean defaultValue) {
        super(nameKey, descKey, defaultValue);
    }

    public boolean toggle() {
        // Goes through setValue so subclass rules apply, and returns the new state.
        setValue(!value);
        return value;
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(value); }

    @Override
    public void fromJson(JsonElement json) {
        // Numbers and strings are refused with IllegalArgumentException; the value stays
        // unchanged.
        if (!json.getAsJsonPrimitive().isBoolean()) throw new IllegalArgumentException("not a boolean: " + json);
        setValue(json.getAsBoolean());
    }
}
