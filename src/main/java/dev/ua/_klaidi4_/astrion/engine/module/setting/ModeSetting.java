/*
 * Holds a string chosen from a fixed list of modes; setValue drops values that are neither a
 * listed mode nor the default, so loading a saved mode no longer in the list keeps the current
 * value.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

/** One of a fixed list of mode strings. The default may lie outside the list ("Global"). */
public class ModeSetting extends Setting<String> {

    private final List<String> modes;

    public ModeSetting(String nameKey, String descKey, String defaultMode, String... modes) {
        super(nameKey, descKey, defaultMode);
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.modes = Arrays.asList(modes);
    }

    public List<String> getModes() { return modes; }

    /** Values outside the modes (other than the default) are ignored. */
    @Override
    public void setValue(String value) {
        // The check means a saved value no longer among the modes is dropped on load.
        if (modes.contains(value) || value.equals(getDefaultValue())) this.value = value;
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(value); }

    @Override
    public void fromJson(JsonElement json) { setValue(json.getAsString()); }
}
