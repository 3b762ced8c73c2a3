package org.zalvetro.stalker.core.common.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * An unmodifiable list over an array.
 */
public final class ReadOnlyList<T> implements Iterable<T> {

    private static final ReadOnlyList<?> EMPTY = new ReadOnlyList<>(new Object[0]);

    @SafeVarargs
    public static <T> ReadOnlyList<T> of(T... elements) {
        return elements == null || elements.length == 0 ? empty() : new ReadOnlyList<>(elements.clone());
    }

    @SuppressWarnings("unchecked")
    public static <T> ReadOnlyList<T> empty() {
        return (ReadOnlyList<T>) EMPTY;
    }

    private final T[] elements;

    private ReadOnlyList(T[] elements) {
        this.elements = elements;
    }

    public int size() {
        return elements.length;
    }

    public T get(int index) {
        return elements[index];
    }

    public boolean isEmpty() {
        return elements.length == 0;
    }

    public boolean contains(Object o) {
        for (T element : elements) {
            if (element == null ? o == null : element.equals(o)) {
                return true;
            }
        }
        return false;
    }

    public Stream<T> stream() {
        return Arrays.stream(elements);
    }

    @Override
    public Iterator<T> iterator() {
        return ArrayIterator.from(elements);
    }
}
