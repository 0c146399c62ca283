// Stand-in for Minecraft 1.16.5's class_1823 (SnowballItem): a snowball; throwing one takes it from
// the stack (no thrown entity is spawned).
package net.minecraft;

public class class_1823 extends class_1792 {

    public class_1823(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!user.method_7337()) user.method_5998(hand).method_7934(1);
        return class_1269.field_5812;
    }
}
