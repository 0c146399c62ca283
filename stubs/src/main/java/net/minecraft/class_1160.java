// Stand-in for Minecraft 1.16.5's class_1160 (Vector3f).
package net.minecraft;

public final class class_1160 {

    public static final class_1160 field_20703 = new class_1160(1, 0, 0);
    public static final class_1160 field_20705 = new class_1160(0, 1, 0);
    public static final class_1160 field_20707 = new class_1160(0, 0, 1);

    float x, y, z;

    public class_1160(float x, float y, float z) {
        this.x = x; this.y = y; this.z = z;
    }

    public float method_4943() { return x; }
    public float method_4945() { return y; }
    public float method_4947() { return z; }

    /** getDegreesQuaternion */
    public class_1158 method_23214(float degrees) { return new class_1158(this, degrees, true); }
}
