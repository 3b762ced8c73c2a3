/*
 * A read-only list backed by an array. The of and empty factories create Array instances, and the
 * interface gives no method that changes an element.
 */
package org.zalvetro.stalker.core.common.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * An unmodifiable list over an array.
 */
public interface ReadOnlyList<T> extends Iterable<T> {

    @SafeVarargs
    static <T> ReadOnlyList<T> of(T... elements) {
        // A null or zero-length argument returns the shared empty instance. Any other array is
        // cloned, so later writes to the caller's array do not show through.
        return elements == null || elements.length == 0 ? empty() : new Array<>(elements.clone());
    }

    @SuppressWarnings("unchecked")
    static <T> ReadOnlyList<T> empty() {
        // The unchecked cast cannot hand out a wrongly typed element because EMPTY holds none.
        return (ReadOnlyList<T>) Array.EMPTY;
    }

    int size();

    T get(int index);

    boolean isEmpty();

    boolean contains(T o);

    Stream<T> stream();

    final class Array<T> implements ReadOnlyList<T> {

    private static final ReadOnlyList<?> EMPTY = new Array<>(new Object[0]);

    private final T[] elements;

    /**
     * Private, so instances come only from the factories, which pass an array no outside code
     * refers to.
     */
    private Array(T[] elements) {
        this.elements = elements;
    }

    public int size() {
        return elements.length;
    }

    public T get(int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
        return elements[index];
    }

    public boolean isEmpty() {
        return elements.length == 0;
    }

    public boolean contains(T o) {
        for (T element : elements) {
            // Null-aware comparison: a null argument matches a null element, and other values use
            // equals.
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
        // Iteration is delegated to ArrayIterator.from over the backing array.
        return ArrayIterator.from(elements);
    }
    }
}
