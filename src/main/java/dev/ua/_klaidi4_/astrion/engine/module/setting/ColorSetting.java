/*
 * Stores a colour as a packed ARGB int and saves it as a plain JSON number.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** An ARGB colour. */
public class ColorSetting extends Setting<Integer> {

    public ColorSetting(String nameKey, String descKey, int defaultArgb) {
        super(nameKey, descKey, defaultArgb);
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(value); }

    @Override
    public void fromJson(JsonElement json) { setValue(json.getAsJsonPrimitive().getAsNumber().intValue()); }
}
