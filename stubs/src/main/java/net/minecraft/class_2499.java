// Stand-in for Minecraft 1.16.5's class_2499 (NbtList): a list of NBT values.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Set and remove throw here, unlike Minecraft's list, and add takes elements of mixed types.
 */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {

    private final List<class_2520> values = new ArrayList<>();

    @Override
    public class_2520 get(int index) { return values.get(index); }

    @Override
    public int size() { return values.size(); }

    @Override
    public void add(int index, class_2520 value) { values.add(index, value); }

    /** getCompound: the compound at index, or an empty one */
    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 ? (class_2487) get(index) : new class_2487();
    }

    @Override
    public byte method_10711() { return 9; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 value : values) copy.add(value.method_10707());
        return copy;
    }
}
