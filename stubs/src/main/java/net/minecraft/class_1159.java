// Stand-in for Minecraft 1.16.5's class_1159 (Matrix4f): a 4x4 float matrix, row-major.
package net.minecraft;

/**
 * Keeps the sixteen entries in one row-major array, where the game's Matrix4f has named fields a00
 * to a33; get and transformPoint exist only in this stub, and the game's invert and transpose are
 * absent.
 */
public final class class_1159 {

    final float[] m = new float[16];

    /** All zeros, as the game's own constructor leaves it. */
    public class_1159() {}

    public class_1159(class_1159 other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public class_1159(class_1158 q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        m[0] = 1 - 2 * (y * y + z * z); m[1] = 2 * (x * y - z * w);     m[2] = 2 * (x * z + y * w);
        m[4] = 2 * (x * y + z * w);     m[5] = 1 - 2 * (x * x + z * z); m[6] = 2 * (y * z - x * w);
        m[8] = 2 * (x * z - y * w);     m[9] = 2 * (y * z + x * w);     m[10] = 1 - 2 * (x * x + y * y);
        m[15] = 1;
    }

    public float get(int row, int col) { return m[row * 4 + col]; }

    /** loadIdentity */
    public void method_22668() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[5] = m[10] = m[15] = 1;
    }

    /** copy */
    public class_1159 method_22673() { return new class_1159(this); }

    /** multiply: this = this * other */
    public void method_22672(class_1159 other) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += m[i * 4 + k] * other.m[k * 4 + j];
                r[i * 4 + j] = s;
            }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** multiply by a rotation */
    public void method_22670(class_1158 q) { method_22672(new class_1159(q)); }

    /** viewboxMatrix: a perspective projection, fov in degrees. */
    public static class_1159 method_4929(double fov, float aspect, float near, float far) {
        float f = (float) (1.0 / Math.tan(Math.toRadians(fov) / 2.0));
        class_1159 r = new class_1159();
        r.m[0] = f / aspect;
        r.m[5] = f;
        r.m[10] = (far + near) / (near - far);
        r.m[11] = 2 * far * near / (near - far);
        r.m[14] = -1;
        return r;
    }

    /** translate */
    public static class_1159 method_24021(float x, float y, float z) {
        class_1159 r = new class_1159();
        r.method_22668();
        r.m[3] = x; r.m[7] = y; r.m[11] = z;
        return r;
    }

    /** scale */
    public static class_1159 method_24019(float x, float y, float z) {
        class_1159 r = new class_1159();
        r.m[0] = x; r.m[5] = y; r.m[10] = z; r.m[15] = 1;
        return r;
    }

    /** Transforms a point (w = 1) and returns x, y, z. */
    public float[] transformPoint(float x, float y, float z) {
        return new float[] {
            m[0] * x + m[1] * y + m[2] * z + m[3],
            m[4] * x + m[5] * y + m[6] * z + m[7],
            m[8] * x + m[9] * y + m[10] * z + m[11]
        };
    }
}
