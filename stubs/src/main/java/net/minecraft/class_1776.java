// Stand-in for Minecraft 1.16.5's class_1776 (EggItem): an egg, thrown.
package net.minecraft;

public class class_1776 extends class_1792 {

    public class_1776(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
