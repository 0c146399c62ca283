/*
 * Holds a double in a range with a step; every write, from the UI or from a profile, goes through
 * setValue, which clamps, snaps and rounds.
 */
package dev.ua._klaidi4_.astrion.engine.module.setting;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A number kept inside [min, max] and snapped to whole steps from min. */
public class NumberSetting extends Setting<Double> {

    private final double min;
    private final double max;
    private final double step;

    public NumberSetting(String nameKey, String descKey, double defaultValue, double min, double max, double step) {
        super(nameKey, descKey, defaultValue);
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public double getMin() { return min; }

    public double getMax() { return max; }

    public double getStep() { return step; }

    @Override
    public void setValue(Double value) {
        // Clamps into [min, max] first, so snapping starts from a value inside the range.
        double v = Math.max(min, Math.min(max, value));
        // Snaps from min: min 0.5, step 0.05, value 1.23 gives round(14.6) = 15, so 1.25. The
        // outer min stops a round-up past max: max 1, step 0.4 turns 1.2 back into 1. A step of 0
        // or less turns snapping off.
        if (step > 0) v = Math.min(max, min + Math.round((v - min) / step) * step);
        // Rounding away float noise such as 0.30000000000000004 keeps saved values readable.
        this.value = Math.round(v * 1e6) / 1e6;
    }

    @Override
    public JsonElement toJson() { return new JsonPrimitive(value); }

    @Override
    public void fromJson(JsonElement json) { setValue(json.getAsJsonPrimitive().getAsNumber().doubleValue()); }
}
