// Stand-in for Minecraft 1.16.5's class_2487 (NbtCompound): a map of named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {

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
        return v instanceof class_2520 ? (class_2520) v : null;
    }

    /** getCompound */
    public class_2487 method_10562(String key) {
        Object v = values.get(key);
        return v instanceof class_2487 ? (class_2487) v : new class_2487();
    }
}
