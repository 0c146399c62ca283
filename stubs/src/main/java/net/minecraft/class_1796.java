// Stand-in for Minecraft 1.16.5's class_1796 (ItemCooldownManager): per item, the tick a cooldown
// started and the tick it ends, counted by its own tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {

    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    /** isCoolingDown */
    public boolean method_7904(class_1792 item) { return method_7905(item, 0.0F) > 0.0F; }

    /** getCooldownProgress: the share of the cooldown still to run, 1 at its start */
    public float method_7905(class_1792 item, float partialTicks) {
        int[] e = entries.get(item);
        if (e == null) return 0.0F;
        float left = e[1] - (tick + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / (e[1] - e[0])));
    }

    /** set */
    public void method_7906(class_1792 item, int duration) { entries.put(item, new int[] {tick, tick + duration}); }

    /** update: one tick passes; finished cooldowns go */
    public void method_7903() {
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
}
