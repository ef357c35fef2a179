/*
 * Lazily flattens a source sequence. Each source item goes through transformer, then through
 * SequenceToIterator, which casts the result to Sequence and opens its iterator, so transformer
 * must yield Sequence values. The items of those inner iterators are yielded in source order.
 * hasNext and next both go through advance, which keeps one inner iterator open at a time and
 * skips inner sequences that have no items.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlatMappingSequence<T, R, E> implements Sequence<E> {
    public final Sequence<T> source;
    public final Function1<T, R> transformer;
    public final Function1<R, Iterator<E>> iteratorTransformer;

    public FlatMappingSequence(Sequence sequence, Function1 transformer) {
        SequenceToIterator iteratorFunction = SequenceToIterator.INSTANCE;
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.source = sequence;
        this.transformer = transformer;
        this.iteratorTransformer = iteratorFunction;
    }

    @Override
    public final Iterator<E> iterator() {
        final class FlatMappingIterator implements Iterator<E>, KMappedMarker {
            public final Iterator<T> outerIterator = FlatMappingSequence.this.source.iterator();
            public Iterator<? extends E> currentIterator;

            // Moves to the next non-empty inner iterator; false when the source is exhausted
            public final boolean advance() {
                Iterator<? extends E> it = this.currentIterator;
                // Clears currentIterator only when it exists and is used up, so a partly read
                // inner iterator survives between calls.
                if ((it != null && !it.hasNext()) ? true : false) {
                    this.currentIterator = null;
                }

                // Example: with identity over sources [1,2], [] and [3], the first call opens
                // [1,2]. After 2, the next call drops it, skips [] at the hasNext check and opens
                // [3].
                while (this.currentIterator == null) {
                    if (!this.outerIterator.hasNext()) {
                        return false;
                    }
                    T item = this.outerIterator.next();
                    FlatMappingSequence<T, R, E> outerClass = FlatMappingSequence.this;
                    Iterator<E> innerIterator = outerClass.iteratorTransformer.invoke(outerClass.transformer.invoke(item));
                    if (innerIterator.hasNext()) {
                        this.currentIterator = innerIterator;
                        return true;
                    }
                }
                // Reached only when currentIterator already held unread items on entry.
                return true;
            }

            @Override
            public final E next() {
                if (!advance()) {
                    throw new NoSuchElementException();
                }
                Iterator<? extends E> it = this.currentIterator;
                // advance returned true, so currentIterator is set and has at least one item here.
                Intrinsics.checkNotNull(it);
                return it.next();
            }

            @Override
            public final boolean hasNext() {
                return advance();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new FlatMappingIterator();
    }
}
