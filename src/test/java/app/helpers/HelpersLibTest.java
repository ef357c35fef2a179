/*
 * Tests TensorBuffer, whose size is the product of its dimensions, and the AppEventNames lookups
 * that turn model numbers into fixed names and throw for numbers with no mapping.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;

import kotlin.NoWhenBranchMatchedException;
import org.junit.Test;

public class HelpersLibTest {
    @Test
    public void tensorBufferSizesFromDims() {
        TensorBuffer buffer = new TensorBuffer(new int[] {2, 3, 4});
        // 2 × 3 × 4 = 24, and the values array is allocated to that same length.
        assertEquals(24, buffer.size);
        assertEquals(24, buffer.values.length);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void emptyDimsThrow() {
        // An empty dimension array has nothing to multiply, and the constructor rejects it with
        // UnsupportedOperationException.
        new TensorBuffer(new int[0]);
    }

    @Test
    public void mapsModelNumbers() {
        assertEquals("integrity_detect", AppEventNames.predictionKeyName(1));
        assertEquals("MTML_APP_EVENT_PRED", AppEventNames.predictionMtmlName(2));
        assertEquals("MOBILE_APP_INSTALL", AppEventNames.eventTypeName(1));
        assertEquals("a2_5", AppEventNames.joinParts("a", 2, "_", 5));
    }

    @Test(expected = NoWhenBranchMatchedException.class)
    public void unknownModelNumberThrows() {
        // 7 matches no branch of the when in predictionKeyName, so the Kotlin runtime throws
        // NoWhenBranchMatchedException.
        AppEventNames.predictionKeyName(7);
    }
}
