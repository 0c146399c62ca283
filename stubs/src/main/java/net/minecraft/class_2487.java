// Stand-in for Minecraft 1.16.5's class_2487 (NbtCompound): a map of named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {

    /**
     * Keys iterate in insertion order here, while Minecraft's compound keeps them in a hash map.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** contains */
    public boolean method_10545(String key) { return values.containsKey(key); }

    /** remove */
    public void method_10551(String key) { values.remove(key); }

    /** getKeys */
    public Set<String> method_10541() { return values.keySet(); }

    /** putString */
    public void method_10582(String key, String value) { values.put(key, value); }

    /** getString */
    public String method_10558(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : "";
    }

    /** putInt */
    public void method_10569(String key, int value) { values.put(key, value); }

    /** getInt */
    public int method_10550(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** put */
    public class_2520 method_10566(String key, class_2520 value) { values.put(key, value); return value; }

    /** get */
    public class_2520 method_10580(String key) {
        Object v = values.get(key);
        // Strings, ints and bytes are kept bare, so this gives null for them here, where Minecraft
        // returns their NBT element.
        return v instanceof class_2520 ? (class_2520) v : null;
    }

    /** getCompound */
    public class_2487 method_10562(String key) {
        Object v = values.get(key);
        return v instanceof class_2487 ? (class_2487) v : new class_2487();
    }

    /** putByte */
    public void method_10567(String key, byte value) { values.put(key, value); }

    /** getByte */
    public byte method_10571(String key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).byteValue() : 0;
    }

    /** getList: the list under key, or an empty one */
    public class_2499 method_10554(String key, int type) {
        Object v = values.get(key);
        // The element type is ignored. Minecraft gives an empty list when the stored list holds
        // another type.
        return v instanceof class_2499 ? (class_2499) v : new class_2499();
    }

    /** contains: a value of the type (1 byte, 3 int, 8 string, 9 list, 10 compound, 99 any number) */
    public boolean method_10573(String key, int type) {
        Object v = values.get(key);
        int actual = v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof String ? 8
                : v instanceof class_2520 ? ((class_2520) v).method_10711() : 0;
        return actual == type || type == 99 && (actual == 1 || actual == 3);
    }

    @Override
    public byte method_10711() { return 10; }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 ? ((class_2520) v).method_10707() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 && ((class_2487) o).values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
