// Stand-in for Minecraft 1.16.5's class_4588 (VertexConsumer).
package net.minecraft;

public interface class_4588 {

    /** vertex */
    class_4588 method_22912(double x, double y, double z);

    /** color (ints 0..255) */
    class_4588 method_1336(int r, int g, int b, int a);

    /** next */
    void method_1344();

    /** vertex through a matrix */
    default class_4588 method_22918(class_1159 matrix, float x, float y, float z) {
        float[] p = matrix.transformPoint(x, y, z);
        return method_22912(p[0], p[1], p[2]);
    }

    /** texture (u, v); the frame log does not keep it */
    default class_4588 method_22913(float u, float v) { return this; }

    /** overlay (packed); not kept */
    default class_4588 method_22922(int overlay) { return this; }

    /** light (packed); not kept */
    default class_4588 method_22916(int light) { return this; }

    /** normal; not kept */
    default class_4588 method_22914(float x, float y, float z) { return this; }

    /** color (floats 0..1) */
    default class_4588 method_22915(float r, float g, float b, float a) {
        return method_1336((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }
}
