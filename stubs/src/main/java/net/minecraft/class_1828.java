// Stand-in for Minecraft 1.16.5's class_1828 (SplashPotionItem): a potion that is thrown, not
// drunk; throwing takes it from the stack (no thrown entity is spawned).
package net.minecraft;

public class class_1828 extends class_1812 {

    public class_1828(int maxCount, int maxDamage) {
        super(maxCount, maxDamage);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!user.method_7337()) user.method_5998(hand).method_7934(1);
        return class_1269.field_5812;
    }
}
