// Stand-in for Minecraft 1.16.5's class_1779 (ExperienceBottleItem): a bottle o' enchanting, thrown.
package net.minecraft;

public class class_1779 extends class_1792 {

    public class_1779(int maxCount, int maxDamage) {
        super(maxCount, maxDamage, null);
    }
}
