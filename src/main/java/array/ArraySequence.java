/*
 * Iterates the held array itself, not a copy, so changes to its elements show in later passes.
 */
package array;

import java.util.Iterator;

import app.sequence.Sequence;
import kotlin.jvm.internal.ArrayIteratorKt;

/**
 * A sequence over the elements of an array in index order; each iterator() call starts a new pass.
 */
public final class ArraySequence<T> implements Sequence<T> {
    private final T[] array;

    public ArraySequence(T[] array) {
        this.array = array;
    }

    @Override
    public final Iterator<T> iterator() {
        // Each call returns a fresh iterator that starts at index 0.
        return ArrayIteratorKt.iterator(array);
    }
}
