// Stand-in for Minecraft 1.16.5's class_1753 (BowItem): drawn while the use key is held, when the
// player has an arrow (or is in creative).
package net.minecraft;

public class class_1753 extends class_1792 {

    public class_1753(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }

    /** getPullProgress: 0..1 for the ticks the bow has been drawn */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public int method_7881(class_1799 stack) { return 72000; }

    /**
     * Releasing the use key shoots nothing in this stub; Minecraft's bow fires an arrow when
     * released.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        boolean hasArrow = user.method_7337();
        for (int i = 0; i < user.field_7514.method_5439(); i++) {
            if (user.field_7514.method_5438(i).method_7909() instanceof class_1744) hasArrow = true;
        }
        if (!hasArrow) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }
}
