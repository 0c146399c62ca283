// Stand-in for Minecraft 1.16.5's class_1542 (ItemEntity): a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {

    private final class_1799 stack;

    /**
     * No random yaw or starting velocity, unlike the game's ItemEntity.
     */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        this.stack = stack;
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    /** getStack */
    public class_1799 method_6983() { return stack; }

    @Override
    public float method_17681() { return 0.25F; }

    @Override
    public float method_17682() { return 0.25F; }

    @Override
    protected String typeId() { return "item"; }
}
