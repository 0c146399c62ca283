// Stand-in for Minecraft 1.16.5's class_1802 (Items): the items of the item registry, with their
// ids, stack sizes, durability and food.
package net.minecraft;

public final class class_1802 {

    /** AIR: the item of an empty stack */
    public static final class_1792 field_8162 = register("air", new class_1792(64, 0, null));
    /** NETHERITE_SWORD */
    public static final class_1792 field_22022 = register("netherite_sword", new class_1792(1, 2031, null));
    /** NETHERITE_HELMET, NETHERITE_CHESTPLATE, NETHERITE_LEGGINGS, NETHERITE_BOOTS */
    public static final class_1792 field_22027 = register("netherite_helmet", new class_1792(1, 407, null));
    public static final class_1792 field_22028 = register("netherite_chestplate", new class_1792(1, 592, null));
    public static final class_1792 field_22029 = register("netherite_leggings", new class_1792(1, 555, null));
    public static final class_1792 field_22030 = register("netherite_boots", new class_1792(1, 481, null));
    /** SHIELD */
    public static final class_1792 field_8255 = register("shield", new class_1792(1, 336, null));
    /** BOW, CROSSBOW, ARROW */
    public static final class_1792 field_8102 = register("bow", new class_1753(1, 384));
    public static final class_1792 field_8399 = register("crossbow", new class_1764(1, 326));
    public static final class_1792 field_8107 = register("arrow", new class_1744(64, 0));
    /** TRIDENT, SNOWBALL, EGG, ENDER_PEARL, EXPERIENCE_BOTTLE */
    public static final class_1792 field_8547 = register("trident", new class_1835(1, 250));
    public static final class_1792 field_8543 = register("snowball", new class_1823(16, 0));
    public static final class_1792 field_8803 = register("egg", new class_1776(16, 0));
    public static final class_1792 field_8634 = register("ender_pearl", new class_1771(16, 0));
    public static final class_1792 field_8287 = register("experience_bottle", new class_1779(64, 0));
    /** POTION, SPLASH_POTION */
    public static final class_1792 field_8574 = register("potion", new class_1812(1, 0));
    public static final class_1792 field_8436 = register("splash_potion", new class_1828(1, 0));
    /** TOTEM_OF_UNDYING */
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792(1, 0, null));
    /** SHULKER_BOX */
    public static final class_1792 field_8545 = register("shulker_box", new class_1792(1, 0, null));
    /** COOKED_BEEF, GOLDEN_APPLE, ENCHANTED_GOLDEN_APPLE, CHORUS_FRUIT */
    public static final class_1792 field_8176 = register("cooked_beef", new class_1792(64, 0, new class_4174(8, 0.8F, false, false)));
    /**
     * In this stub the golden apples give no status effects; in Minecraft they grant regeneration
     * and absorption.
     */
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(64, 0, new class_4174(4, 1.2F, true, false)));
    public static final class_1792 field_8367 = register("enchanted_golden_apple", new class_1792(64, 0, new class_4174(4, 1.2F, true, false)));
    /**
     * A plain food item in this stub; Minecraft's chorus fruit also teleports whoever eats it.
     */
    public static final class_1792 field_8233 = register("chorus_fruit", new class_1792(64, 0, new class_4174(4, 0.3F, true, false)));

    private class_1802() {}

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10226(class_2378.field_11142, id, item);
    }
}
