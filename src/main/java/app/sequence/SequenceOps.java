/*
 * Static helpers over the sequence classes. concat chains two sequences lazily by flattening an
 * ArraySequence that holds both. toList drains a sequence eagerly into a read-only list.
 */
package app.sequence;

import array.ArraySequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceOps extends DerivedSequenceFactory {
    public static final <T> Sequence<T> concat(Sequence<? extends T> first, Sequence<? extends T> second) {
        Sequence[] sequences = {first, second};
        ArraySequence arraySequence = new ArraySequence(sequences);
        FlatMappingSequence flatMappingSequence;
        if ((Object) arraySequence instanceof MappingSequence) {
            MappingSequence mappingSequence = (MappingSequence) (Object) arraySequence;
            flatMappingSequence = new FlatMappingSequence(mappingSequence.source, mappingSequence.transformer);
        } else {
            // With the identity transformer, each held sequence is passed straight to
            // SequenceToIterator, so all of first's items come before any of second's.
            flatMappingSequence = new FlatMappingSequence(arraySequence, IdentityFunction.INSTANCE);
        }
        return flatMappingSequence;
    }

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        Iterator<? extends T> it = sequence.iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            Object item = it.next();
            arrayList.add(item);
        }
        // Kotlin's optimizeReadOnlyList returns an empty list for zero items, a single-item list
        // for one item, and the ArrayList itself otherwise.
        return kotlin.collections.CollectionsKt.optimizeReadOnlyList(arrayList);
    }
}
