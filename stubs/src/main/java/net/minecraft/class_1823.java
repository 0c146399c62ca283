// Stand-in for Minecraft 1.16.5's class_1823 (SnowballItem): a snowball, thrown.
package net.minecraft;

public class class_1823 extends class_1792 {

    public class_1823(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
