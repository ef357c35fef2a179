/*
 * Wraps an existing iterator as a Sequence. The anonymous Sequence hands back the same iterator
 * object on every call, so its items can be read only once.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public class SequenceFactory {
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> it) {
        Intrinsics.checkNotNullParameter(it, "<this>");
        Sequence sequence = new Sequence<T>() {
            @Override
            public final Iterator<T> iterator() {
                return (Iterator<T>) it;
            }
        };
        // The freshly built anonymous object is not a ConstrainedSequence, so this always wraps
        // it.
        return !(sequence instanceof ConstrainedSequence) ? new ConstrainedSequence(sequence) : (Sequence<T>) sequence;
    }
}
