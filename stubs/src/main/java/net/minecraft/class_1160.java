// Stand-in for Minecraft 1.16.5's class_1160 (Vector3f).
package net.minecraft;

/**
 * Far smaller than the game's Vector3f, which also adds, scales, normalizes and crosses vectors.
 */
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

    /** transform: this = matrix * this */
    public void method_23215(class_4581 matrix) {
        float[] m = matrix.m;
        float nx = m[0] * x + m[1] * y + m[2] * z, ny = m[3] * x + m[4] * y + m[5] * z, nz = m[6] * x + m[7] * y + m[8] * z;
        x = nx; y = ny; z = nz;
    }

    /** getDegreesQuaternion */
    public class_1158 method_23214(float degrees) { return new class_1158(this, degrees, true); }
}
