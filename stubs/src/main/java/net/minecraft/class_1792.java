// Stand-in for Minecraft 1.16.5's class_1792 (Item): stack size, durability and food; using it
// eats the food, if any.
package net.minecraft;

public class class_1792 {

    private final int maxCount;
    private final int maxDamage;
    private final class_4174 food;

    public class_1792(int maxCount, int maxDamage, class_4174 food) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        this.food = food;
    }

    /** getRawId: its place in the item registry */
    public static int method_7880(class_1792 item) { return class_2378.field_11142.method_10206(item); }

    /** getMaxCount */
    public int method_7882() { return maxCount; }

    /** getMaxDamage */
    public int method_7841() { return maxDamage; }

    /** isFood */
    public boolean method_19263() { return food != null; }

    /** getFoodComponent */
    public class_4174 method_19264() { return food; }

    /** getTranslationKey: "item.minecraft.<path>" */
    public String method_7876() {
        class_2960 id = class_2378.field_11142.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    /** getName */
    public class_2561 method_7864(class_1799 stack) { return new class_2588(method_7876()); }

    /** getMaxUseTime: how long eating takes; 0 for what is not used over time */
    public int method_7881(class_1799 stack) {
        return food == null ? 0 : food.method_19234() ? 16 : 32;
    }

    /** use: food starts being eaten when the player can eat it */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (food == null) return class_1269.field_5811;
        if (!user.method_7332(food.method_19233())) return class_1269.field_5814;
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /** finishUsing: eating fills the hunger bar and takes one from the stack */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // This stub adds only the food and saturation points; Minecraft's eating also applies the
        // food's status effects.
        if (food != null && user instanceof class_1657) {
            ((class_1657) user).method_7344().method_7585(food.method_19230(), food.method_19231());
            if (!((class_1657) user).method_7337()) stack.method_7934(1);
        }
        return stack;
    }
}
