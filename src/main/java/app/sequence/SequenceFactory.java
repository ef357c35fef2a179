package app.sequence;

import base.UtilityBase;

import java.util.Iterator;

import util.NullChecks;

public class SequenceFactory extends UtilityBase {
    /**
     * Every iterator() call returns the same iterator, so only the first pass sees any items.
     */
    public static final <T> Sequence<T> asSequence(Iterator<? extends T> it) {
        NullChecks.checkParameter(it, "<this>");
        Sequence sequence = new Sequence<T>() {
            @Override
            public final Iterator<T> iterator() {
                return (Iterator<T>) it;
            }
        };
        // The anonymous sequence is never a ConstrainedSequence, so the result is always wrapped.
        return !(sequence instanceof ConstrainedSequence) ? new ConstrainedSequence(sequence) : (Sequence<T>) sequence;
    }
}
