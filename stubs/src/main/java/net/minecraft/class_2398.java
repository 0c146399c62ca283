// Stand-in for Minecraft 1.16.5's class_2398 (ParticleTypes): the particle kinds the mod names.
package net.minecraft;

public final class class_2398 {

    /** CRIT */
    public static final class_2400 field_11205 = new class_2400("crit");

    private class_2398() {}
}
