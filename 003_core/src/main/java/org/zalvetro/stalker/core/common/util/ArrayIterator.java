/*
 * Walks a caller's array front to back with a single cursor that both next and forEachRemaining
 * advance, so the two calls can be mixed and no element is ever returned twice.
 */
package org.zalvetro.stalker.core.common.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * 基于数组实现的迭代器。
 */
public class ArrayIterator<T> implements Iterator<T> {

    public static <T> ArrayIterator<T> from(T[] array) {
        if (array == null) throw new IllegalArgumentException("Array cannot be null");
        return new ArrayIterator(array);
    }

    /**
     * Holds the passed array itself, not a copy, so later writes to it show through.
     */
    private T[] elements;

    private int cursor;

    private ArrayIterator(T[] elements) {
        this.elements = elements;
    }

    @Override
    public boolean hasNext() {
        return cursor != this.elements.length;
    }

    @Override
    public T next() {
        int i = cursor;
        if (i >= this.elements.length) {
            throw new NoSuchElementException();
        }
        cursor = i + 1;
        return elements[i];
    }

    @Override
    public void forEachRemaining(Consumer<? super T> consumer) {
        Objects.requireNonNull(consumer);
        int i = cursor, size = this.elements.length;
        if (i >= size) {
            return;
        }
        while (i != size) {
            consumer.accept(this.elements[i++]);
        }
        // Stored only after the loop, so if the consumer throws, the cursor stays where it was.
        cursor = i;
    }
}
