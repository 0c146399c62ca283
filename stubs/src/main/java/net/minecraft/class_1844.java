// Stand-in for Minecraft 1.16.5's class_1844 (PotionUtil): the potion a stack holds, kept in its
// tag under "Potion" by id.
package net.minecraft;

public final class class_1844 {

    private class_1844() {}

    /** getPotion: "minecraft:empty" when the stack names none */
    public static class_1842 method_8063(class_1799 stack) {
        class_2487 tag = stack.method_7969();
        class_1842 potion = tag == null ? null : class_2378.field_11143.method_10223(new class_2960(tag.method_10558("Potion")));
        return potion != null ? potion : class_2378.field_11143.method_10223(new class_2960("empty"));
    }

    /** setPotion */
    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        stack.method_7948().method_10582("Potion", class_2378.field_11143.method_10221(potion).toString());
        return stack;
    }
}
