// Stand-in for Minecraft 1.16.5's class_1158 (Quaternion): a rotation.
package net.minecraft;

public final class class_1158 {

    final float x, y, z, w;

    public class_1158(float x, float y, float z, float w) {
        this.x = x; this.y = y; this.z = z; this.w = w;
    }

    public class_1158(class_1160 axis, float angle, boolean degrees) {
        if (degrees) angle = (float) Math.toRadians(angle);
        float s = (float) Math.sin(angle / 2);
        this.x = axis.x * s;
        this.y = axis.y * s;
        this.z = axis.z * s;
        this.w = (float) Math.cos(angle / 2);
    }

    /** hamiltonProduct: this rotation, then other, as a new quaternion */
    public class_1158 multiply(class_1158 o) {
        // Returns a new quaternion and leaves this one as it was; the game's hamiltonProduct
        // overwrites this one and returns nothing.
        return new class_1158(w * o.x + x * o.w + y * o.z - z * o.y, w * o.y - x * o.z + y * o.w + z * o.x,
                w * o.z + x * o.y - y * o.x + z * o.w, w * o.w - x * o.x - y * o.y - z * o.z);
    }
}
