/*
 * Lazily applies transformer to source items, one item per next call. Nothing is computed when the
 * sequence or its iterator is created.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> transformer;

    public MappingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        // Unchecked casts only narrow the wildcard types; the arguments are stored as given,
        // without a null check.
        this.source = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    @Override
    public final Iterator<R> iterator() {
        final class MappingIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> iterator = MappingSequence.this.source.iterator();

            @Override
            public final R next() {
                // Pulls one source item and transforms it, so transformer runs once per next call;
                // the source's own NoSuchElementException passes through.
                return MappingSequence.this.transformer.invoke(this.iterator.next());
            }

            @Override
            public final boolean hasNext() {
                // Delegating keeps the mapped sequence exactly as long as its source.
                return this.iterator.hasNext();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new MappingIterator();
    }
}
