// Stand-in for Minecraft 1.16.5's class_1799 (ItemStack): an item, a count and an NBT tag that
// holds the damage ("Damage"), the custom name ("display"/"Name", plain text here) and the rest.
package net.minecraft;

import java.util.Objects;

public final class class_1799 {

    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item == class_1802.field_8162 ? null : item;
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() { return this == field_8037 || item == null || count <= 0; }

    /** getItem: air for an empty stack */
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }

    /** setCount */
    public void method_7939(int count) { this.count = count; }

    /** increment */
    public void method_7933(int amount) { count += amount; }

    /** decrement */
    public void method_7934(int amount) { count -= amount; }

    /** getMaxCount */
    public int method_7914() { return method_7909().method_7882(); }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (tag != null) copy.tag = tag.method_10707();
        return copy;
    }

    /** getTag: null when the stack has none */
    public class_2487 method_7969() { return tag; }

    /** getOrCreateTag */
    public class_2487 method_7948() {
        if (tag == null) tag = new class_2487();
        return tag;
    }

    /** getSubTag: the compound under key, or null */
    public class_2487 method_7941(String key) {
        return tag != null && tag.method_10573(key, 10) ? tag.method_10562(key) : null;
    }

    /** getDamage */
    public int method_7919() { return tag == null ? 0 : tag.method_10550("Damage"); }

    /** setDamage */
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    /** getMaxDamage */
    public int method_7936() { return method_7909().method_7841(); }

    /** isDamageable */
    public boolean method_7963() { return method_7936() > 0; }

    /** isFood */
    public boolean method_19267() { return method_7909().method_19263(); }

    /** getName: the custom name, else the item's name */
    public class_2561 method_7964() {
        class_2487 display = method_7941("display");
        // In this stub the custom name is read as plain text, while Minecraft stores it as JSON
        // text.
        if (display != null && display.method_10573("Name", 8)) return new class_2585(display.method_10558("Name"));
        return method_7909().method_7864(this);
    }

    /** setCustomName */
    public class_1799 method_7977(class_2561 name) {
        class_2487 display = method_7941("display");
        if (display == null) method_7948().method_10566("display", display = new class_2487());
        // The name is stored as its plain string, not as the JSON text that Minecraft writes.
        display.method_10582("Name", name.getString());
        return this;
    }

    /** hasCustomName */
    public boolean method_7938() {
        class_2487 display = method_7941("display");
        return display != null && display.method_10573("Name", 8);
    }

    /** hasEnchantments */
    public boolean method_7942() {
        return tag != null && tag.method_10573("Enchantments", 9) && !tag.method_10554("Enchantments", 10).isEmpty();
    }

    /** getMaxUseTime */
    public int method_7935() { return method_7909().method_7881(this); }

    /** use */
    public class_1269 method_7913(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); }

    /** finishUsing */
    public class_1799 method_7910(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); }

    /** areTagsEqual */
    public static boolean method_7975(class_1799 a, class_1799 b) { return Objects.equals(a.tag, b.tag); }

    /** areItemsEqualIgnoreDamage */
    public static boolean method_7987(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }

    /** toTag: id, Count and tag */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", class_2378.field_11142.method_10221(method_7909()).toString());
        nbt.method_10567("Count", (byte) method_7947());
        if (tag != null) nbt.method_10566("tag", tag.method_10707());
        return nbt;
    }

    /** fromTag */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_2378.field_11142.method_10223(new class_2960(nbt.method_10558("id")));
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) stack.tag = nbt.method_10562("tag").method_10707();
        return stack;
    }

    @Override
    public String toString() { return method_7947() + " " + class_2378.field_11142.method_10221(method_7909()); }
}
