package app.sequence;

import array.ArraySequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceOps extends DerivedSequenceFactory {
    /**
     * Both arguments become elements of one array sequence and are flattened in order. For
     * example, [1, 2] and [3] yield 1, 2, 3.
     */
    public static final <T> Sequence<T> concat(Sequence<? extends T> sequence, Sequence<? extends T> sequence2) {
        Sequence[] sequenceArr = {sequence, sequence2};
        ArraySequence arraySequence = new ArraySequence(sequenceArr);
        FlatMappingSequence mappingSequence;
        if ((Object) arraySequence instanceof MappingSequence) {
            MappingSequence mappingSequence2 = (MappingSequence) (Object) arraySequence;
            mappingSequence = new FlatMappingSequence(mappingSequence2.source, mappingSequence2.transformer);
        } else {
            mappingSequence = new FlatMappingSequence(arraySequence, IdentityFunction.INSTANCE);
        }
        return mappingSequence;
    }

    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        // Drains the whole sequence before returning, so an endless one never finishes.
        Iterator<? extends T> it = sequence.iterator();
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            Object obj = it.next();
            arrayList.add(obj);
        }
        return kotlin.collections.CollectionsKt.optimizeReadOnlyList(arrayList);
    }
}
