package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Lazily yields only the source items whose predicate result equals sendWhen; items are fetched one
 * at a time as the iterator is driven.
 */
public final class FilteringSequence<T> implements Sequence<T> {
    public final Sequence<T> source;
    public final boolean sendWhen;
    public final Function1<T, Boolean> predicate;

    /**
     * NullCheckFunction returns true for null, and sendWhen is false, so only non-null items pass.
     */
    public FilteringSequence(Sequence sequence) {
        NullCheckFunction predicate = NullCheckFunction.INSTANCE;
        this.source = sequence;
        this.sendWhen = false;
        this.predicate = predicate;
    }

    @Override
    public final Iterator<T> iterator() {
        final class FilteringIterator implements Iterator<T>, KMappedMarker {
            public T nextItem;
            public final Iterator<T> iterator = FilteringSequence.this.source.iterator();
            // -1: not computed yet, 0: no more items, 1: nextItem is ready
            public int state = -1;

            /**
             * Consumes source items until one passes. Without a match it sets state 0, and every
             * later call ends at once.
             */
            public final void computeNext() {
                while (iterator.hasNext()) {
                    T item = iterator.next();
                    // Keeps the item when the predicate result differs from true-for-kept, i.e. a
                    // false result with sendWhen false.
                    if (FilteringSequence.this.predicate.invoke(item).booleanValue() == FilteringSequence.this.sendWhen) {
                        this.nextItem = item;
                        state = 1;
                        return;
                    }
                }
                state = 0;
            }

            @Override
            public final boolean hasNext() {
                if (state == -1) {
                    computeNext();
                }
                return state == 1;
            }

            @Override
            public final T next() {
                if (state == -1) {
                    computeNext();
                }
                if (state == 0) {
                    throw new NoSuchElementException();
                }
                T nextItem = this.nextItem;
                // Cleared so the iterator does not hold the returned item.
                this.nextItem = null;
                // The next call must scan again. This also lets hasNext be called repeatedly
                // without skipping items.
                state = -1;
                return nextItem;
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new FilteringIterator();
    }
}
