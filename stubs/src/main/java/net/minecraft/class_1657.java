// Stand-in for Minecraft 1.16.5's class_1657 (PlayerEntity).
package net.minecraft;

public class class_1657 extends class_1309 {

    public class_1657(class_1937 world) {
        super(world);
    }

    @Override
    public float method_5751() { return 1.62F; }
}
