// Stand-in for Minecraft 1.16.5's class_2371 (DefaultedList): a fixed-size list whose empty places
// hold a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {

    private final List<E> delegate;
    private final E defaultValue;

    private class_2371(List<E> delegate, E defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    /** ofSize */
    @SuppressWarnings("unchecked")
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new class_2371<>(Arrays.asList((E[]) values), defaultValue);
    }

    @Override
    public E get(int index) { return delegate.get(index); }

    /**
     * Takes null, where Minecraft's list rejects a null element and a null default.
     */
    @Override
    public E set(int index, E element) { return delegate.set(index, element); }

    @Override
    public int size() { return delegate.size(); }

    @Override
    public void clear() { for (int i = 0; i < size(); i++) set(i, defaultValue); }
}
