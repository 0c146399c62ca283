// Stand-in for Minecraft 1.16.5's class_2350 (Direction).
package net.minecraft;

public enum class_2350 {
    /** DOWN, UP, NORTH, SOUTH, WEST, EAST */
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

    /** fromRotation: the horizontal direction a yaw faces (0 is south, 90 west) */
    public static class_2350 method_10150(double yaw) {
        class_2350[] horizontal = {field_11035, field_11039, field_11043, field_11034};
        return horizontal[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }

    /** getFacing: the direction nearest to a vector */
    public static class_2350 method_10142(double x, double y, double z) {
        // Ties differ from Minecraft: (1, 0, 1) gives east here and south there, and the zero
        // vector gives up here and north there.
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ay >= ax && ay >= az) return y < 0 ? field_11033 : field_11036;
        if (ax >= az) return x < 0 ? field_11039 : field_11034;
        return z < 0 ? field_11043 : field_11035;
    }
}
