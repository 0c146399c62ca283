// Stand-in for Minecraft 1.16.5's class_2378 (Registry): entries by identifier, in the order they
// were registered (that order is the raw id). class_2966 fills the game's registries.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An unknown id or unregistered item gives null here. Minecraft's item registry answers with air
 * and its id instead.
 */
public class class_2378<T> implements Iterable<T> {

    /** ITEM */
    public static final class_2378<class_1792> field_11142 = new class_2378<>();
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_11159 = new class_2378<>();
    /** POTION */
    public static final class_2378<class_1842> field_11143 = new class_2378<>();

    private final List<T> entries = new ArrayList<>();
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** register: under "minecraft:<id>" */
    public static <T> T method_10226(class_2378<? super T> registry, String id, T entry) {
        class_2960 key = new class_2960(id);
        registry.entries.add(entry);
        registry.byId.put(key, entry);
        registry.ids.put(entry, key);
        return entry;
    }

    /** getId: null for an entry that was never registered */
    public class_2960 method_10221(T entry) { return ids.get(entry); }

    /** get */
    public T method_10223(class_2960 id) { return byId.get(id); }

    /** getRawId */
    public int method_10206(T entry) { return entries.indexOf(entry); }

    @Override
    public Iterator<T> iterator() { return entries.iterator(); }
}
