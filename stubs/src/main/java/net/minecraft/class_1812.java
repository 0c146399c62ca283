// Stand-in for Minecraft 1.16.5's class_1812 (PotionItem): drunk over 32 ticks, then its potion's
// effects (class_1844) go on the drinker.
package net.minecraft;

public class class_1812 extends class_1792 {

    public class_1812(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }

    @Override
    public int method_7881(class_1799 stack) { return 32; }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        for (class_1293 effect : class_1844.method_8063(stack).method_8049()) {
            user.method_6092(new class_1293(effect.method_5579(), effect.method_5584(), effect.method_5578()));
        }
        // In this stub no glass bottle comes back after drinking, unlike Minecraft's potion.
        if (!(user instanceof class_1657 && ((class_1657) user).method_7337())) stack.method_7934(1);
        return stack;
    }
}
