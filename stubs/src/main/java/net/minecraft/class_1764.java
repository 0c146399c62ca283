// Stand-in for Minecraft 1.16.5's class_1764 (CrossbowItem): a crossbow.
package net.minecraft;

public class class_1764 extends class_1792 {

    public class_1764(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
