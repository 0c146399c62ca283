// Stand-in for Minecraft 1.16.5's class_1293 (StatusEffectInstance): an effect on an entity with
// the ticks it has left and its amplifier (0 is level I).
package net.minecraft;

public class class_1293 {

    private final class_1291 type;
    private int duration;
    private final int amplifier;
    private final boolean permanent;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean permanent) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.permanent = permanent;
    }

    /** getEffectType */
    public class_1291 method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** isPermanent: never runs out */
    public boolean method_5593() { return permanent; }

    /** update: one tick passes; false once the effect has run out */
    public boolean method_5585() {
        // Only the count runs down here; the game's update also applies the effect each due tick,
        // such as poison's damage.
        if (!permanent && duration > 0) duration--;
        return permanent || duration > 0;
    }
}
