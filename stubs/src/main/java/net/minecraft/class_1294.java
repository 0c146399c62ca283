// Stand-in for Minecraft 1.16.5's class_1294 (StatusEffects): the effects of the status effect
// registry, with their ids and colours.
package net.minecraft;

/**
 * Only seven of the game's effects are registered here; others, such as slowness or haste, are
 * absent.
 */
public final class class_1294 {

    /** SPEED */
    public static final class_1291 field_5904 = register("speed", true, 0x7CAFC6);
    /** STRENGTH */
    public static final class_1291 field_5910 = register("strength", true, 0x932423);
    /** REGENERATION */
    public static final class_1291 field_5924 = register("regeneration", true, 0xCD5CAB);
    /** FIRE_RESISTANCE */
    public static final class_1291 field_5918 = register("fire_resistance", true, 0xE49A3A);
    /** BLINDNESS */
    public static final class_1291 field_5919 = register("blindness", false, 0x1F1F23);
    /** POISON */
    public static final class_1291 field_5899 = register("poison", false, 0x4E9331);
    /** ABSORPTION */
    public static final class_1291 field_5898 = register("absorption", true, 0x2552A5);

    private class_1294() {}

    private static class_1291 register(String id, boolean beneficial, int color) {
        return class_2378.method_10226(class_2378.field_11159, id, new class_1291(beneficial, color));
    }
}
