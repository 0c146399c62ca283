// Stand-in for Minecraft 1.16.5's class_1744 (ArrowItem): an arrow, what a bow shoots.
package net.minecraft;

public class class_1744 extends class_1792 {

    public class_1744(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
