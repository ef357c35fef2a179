/*
 * Wraps a Sequence so that its iterator can be taken only once.
 */
package app.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a sequence so it can be iterated only once; a second iterator() call throws
 * IllegalStateException.
 */
public final class ConstrainedSequence<T> implements Sequence<T> {
    private final AtomicReference<Sequence<T>> sequenceRef;

    public ConstrainedSequence(Sequence<T> sequence) {
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator<T> iterator() {
        // getAndSet swaps in null atomically, so even under concurrent calls exactly one caller
        // gets the iterator; the wrapped sequence is released after that.
        Sequence<T> sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
