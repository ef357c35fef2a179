/*
 * Function1 singleton that treats its argument as a Sequence and returns that sequence's iterator;
 * FlatMappingSequence applies it to every transformed source item.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class SequenceToIterator extends Lambda implements Function1 {
    public static final SequenceToIterator INSTANCE = new SequenceToIterator();

    public SequenceToIterator() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a Sequence throws ClassCastException here, before the null
        // check.
        Sequence it = (Sequence) obj;
        // Null is passed to checkNotNullParameter before iterator() is called.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.iterator();
    }
}
