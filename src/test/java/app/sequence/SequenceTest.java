/*
 * Tests the sequence helpers. A sequence made from an iterator can be walked only once. The
 * mapping, null-filtering and flat-mapping wrappers yield the expected elements. concat joins two
 * sequences, which SequenceIterable lets a for-each loop walk.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import array.ArraySequence;

public class SequenceTest {
    @Test
    public void asSequenceIsOnePass() {
        Sequence<Integer> sequence = SequenceFactory.asSequence(Arrays.asList(1, 2, 3).iterator());
        assertEquals(Arrays.asList(1, 2, 3), SequenceOps.toList(sequence));
        // An iterator cannot be replayed, so the second iterator() call must throw
        // IllegalStateException. The AssertionError is not caught by this handler, so it fails the
        // test if the call succeeds.
        try {
            sequence.iterator();
            throw new AssertionError("second pass allowed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void mapsFiltersAndFlattens() {
        Sequence<Integer> doubled = new MappingSequence<Integer, Integer>(new ArraySequence<>(new Integer[] {1, 2}), x -> x * 2);
        assertEquals(Arrays.asList(2, 4), SequenceOps.toList(doubled));

        // Built without a predicate, FilteringSequence drops the null and keeps the order of the
        // rest.
        Sequence<String> nonNull = new FilteringSequence<>(new ArraySequence<>(new String[] {"a", null, "b"}));
        assertEquals(Arrays.asList("a", "b"), SequenceOps.toList(nonNull));

        Sequence<Object> flat = new FlatMappingSequence<>(new ArraySequence<>(new Integer[] {2, 0, 1}),
                n -> new ArraySequence<>(new Integer[(Integer) n]));
        assertEquals(3, SequenceOps.toList(flat).size());
    }

    @Test
    public void concatsAndIterates() {
        Sequence<Integer> both = SequenceOps.concat(new ArraySequence<>(new Integer[] {1, 2}), new ArraySequence<>(new Integer[] {3}));
        List<Object> seen = new ArrayList<>();
        // SequenceIterable adapts the sequence to Iterable, which the for-each loop needs.
        for (Object item : new SequenceIterable(both)) {
            seen.add(item);
        }
        assertEquals(Arrays.asList(1, 2, 3), seen);
    }
}
