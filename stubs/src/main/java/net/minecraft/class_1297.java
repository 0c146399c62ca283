// Stand-in for Minecraft 1.16.5's class_1297 (Entity): position, rotation and the world it is in.
package net.minecraft;

public class class_1297 {

    private static int nextId = 1;

    /** world */
    public class_1937 field_6002;

    private final int id = nextId++;
    private double x, y, z;
    /** prevX, prevY, prevZ */
    public double field_6014, field_6036, field_5969;
    /** yaw, pitch, prevYaw, prevPitch */
    public float field_6031, field_5965, field_5982, field_6004;
    /** age in ticks */
    public int field_6012;

    public class_1297(class_1937 world) {
        this.field_6002 = world;
    }

    /** getEntityId */
    public int method_5628() { return id; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** updatePosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getStandingEyeHeight */
    public float method_5751() { return 0.0F; }

    /** tick: remembers the last position and rotation, then ages. */
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_5982 = field_6031;
        field_6004 = field_5965;
        field_6012++;
    }

    /** readNbt */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("Age")) field_6012 = nbt.method_10550("Age");
        method_5749(nbt);
    }

    /** readCustomDataFromNbt: entity kinds read their own keys here. */
    protected void method_5749(class_2487 nbt) {}
}
