// Stand-in for Minecraft 1.16.5's class_1835 (TridentItem): a trident, thrown.
package net.minecraft;

public class class_1835 extends class_1792 {

    public class_1835(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
