// Stand-in for Minecraft 1.16.5's class_2966 (Bootstrap): fills the registries before any mod
// starts: the items (class_1802), the status effects (class_1294) and the potions below.
package net.minecraft;

public final class class_2966 {

    private static boolean initialized;

    private class_2966() {}

    /** initialize */
    public static void method_12851() {
        if (initialized) return;
        initialized = true;
        try {
            Class.forName(class_1802.class.getName());
            Class.forName(class_1294.class.getName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only these five potions are registered, while Minecraft's Bootstrap registers every
        // vanilla potion.
        class_2378.method_10226(class_2378.field_11143, "empty", new class_1842());
        class_2378.method_10226(class_2378.field_11143, "swiftness", new class_1842(new class_1293(class_1294.field_5904, 3600, 0)));
        class_2378.method_10226(class_2378.field_11143, "strength", new class_1842(new class_1293(class_1294.field_5910, 3600, 0)));
        class_2378.method_10226(class_2378.field_11143, "fire_resistance", new class_1842(new class_1293(class_1294.field_5918, 3600, 0)));
        class_2378.method_10226(class_2378.field_11143, "regeneration", new class_1842(new class_1293(class_1294.field_5924, 900, 0)));
        class_2378.method_10226(class_2378.field_11143, "poison", new class_1842(new class_1293(class_1294.field_5899, 900, 0)));
    }
}
