// Stand-in for Minecraft 1.16.5's class_1292 (StatusEffectUtil): an effect's time left as text.
package net.minecraft;

public final class class_1292 {

    private class_1292() {}

    /** durationToString: "m:ss", or "**:**" for a permanent effect */
    public static String method_5577(class_1293 effect, float multiplier) {
        if (effect.method_5593()) return "**:**";
        int seconds = (int) Math.floor(effect.method_5584() * multiplier) / 20;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
