// Stand-in for Minecraft 1.16.5's class_742 (AbstractClientPlayerEntity).
package net.minecraft;

public class class_742 extends class_1657 {

    public class_742(class_638 world) {
        super(world);
    }
}
