// Stand-in for Minecraft 1.16.5's class_3486 (FluidTags).
package net.minecraft;

public final class class_3486 {

    /** WATER */
    public static final class_3494 field_15517 = new class_3494(new class_2960("water"));
    /** LAVA */
    public static final class_3494 field_15518 = new class_3494(new class_2960("lava"));

    private class_3486() {}
}
