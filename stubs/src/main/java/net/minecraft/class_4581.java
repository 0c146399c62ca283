// Stand-in for Minecraft 1.16.5's class_4581 (Matrix3f): the normal matrix of a matrix stack entry.
package net.minecraft;

public final class class_4581 {

    final float[] m = new float[9];

    public class_4581() {}

    public class_4581(class_4581 other) { System.arraycopy(other.m, 0, m, 0, 9); }

    public class_4581(class_1158 q) {
        class_1159 r = new class_1159(q);
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) m[i * 3 + j] = r.m[i * 4 + j];
    }

    /** loadIdentity */
    public void method_22856() {
        java.util.Arrays.fill(m, 0);
        m[0] = m[4] = m[8] = 1;
    }

    /** multiply: this = this * other */
    public void method_22855(class_4581 other) {
        float[] r = new float[9];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++) r[i * 3 + j] += m[i * 3 + k] * other.m[k * 3 + j];
        System.arraycopy(r, 0, m, 0, 9);
    }
}
