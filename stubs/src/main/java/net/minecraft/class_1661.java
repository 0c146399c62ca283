// Stand-in for Minecraft 1.16.5's class_1661 (PlayerInventory): 36 main slots (the hotbar is 0-8),
// 4 armor slots and the offhand, numbered 0-35, 36-39 and 40 as the game numbers them.
package net.minecraft;

public class class_1661 {

    /** main */
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    /** armor: feet, legs, chest, head */
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    /** offHand */
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    /** selectedSlot: the hotbar slot in the main hand */
    public int field_7545;
    /** player */
    public final class_1657 field_7546;
    private class_1799 cursorStack = class_1799.field_8037;

    public class_1661(class_1657 player) { this.field_7546 = player; }

    /** size */
    public int method_5439() { return 41; }

    /** getStack */
    public class_1799 method_5438(int slot) {
        if (slot < 36) return field_7547.get(slot);
        return slot < 40 ? field_7548.get(slot - 36) : field_7544.get(0);
    }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) field_7547.set(slot, stack);
        else if (slot < 40) field_7548.set(slot - 36, stack);
        else field_7544.set(0, stack);
    }

    /** getArmorStack */
    public class_1799 method_7372(int slot) { return field_7548.get(slot); }

    /** getMainHandStack */
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    /** getCursorStack */
    public class_1799 method_7399() { return cursorStack; }

    /** setCursorStack */
    public void method_7396(class_1799 stack) { cursorStack = stack; }

    /** insertStack: fills stacks of the same item first, then the first empty main slot */
    public boolean method_7394(class_1799 stack) {
        // This stub tops up the main slots only, in slot order, whereas Minecraft first tries the
        // selected hotbar slot and the offhand.
        for (class_1799 s : field_7547) {
            // An empty stack gives true in this stub; Minecraft's insertStack returns false for
            // one.
            if (stack.method_7960()) return true;
            if (!s.method_7960() && class_1799.method_7987(s, stack) && class_1799.method_7975(s, stack)) {
                int moved = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                class_1799 placed = stack.method_7972();
                placed.method_7939(Math.min(stack.method_7947(), stack.method_7914()));
                field_7547.set(i, placed);
                stack.method_7934(placed.method_7947());
            }
        }
        return stack.method_7960();
    }
}
