/*
 * Checks that a keyframe's start and end progress come from its frames measured against the
 * composition's frame span, and that a keyframe made from a value alone ends at 1.
 */
package anim.keyframe

import android.graphics.Rect
import androidx.collection.LongSparseArray
import androidx.collection.SparseArrayCompat
import com.airbnb.lottie.LottieComposition
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyframeTest {
    @Test
    fun progressFollowsTheCompositionFrames() {
        val composition = LottieComposition()
        composition.init(Rect(), 0f, 100f, 30f, listOf(), LongSparseArray(), mapOf(), mapOf(), SparseArrayCompat(), mapOf(), listOf())
        // With the composition spanning frames 0 to 100, start frame 25 gives 25/100 = 0.25 and
        // end frame 75 gives 0.75; the 30 frame rate plays no part.
        val keyframe = Keyframe(composition, 0f, 1f, null, 25f, 75f)
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6f)
        assertEquals(0.75f, keyframe.getEndProgress(), 1e-6f)
        // A keyframe built from a value alone, with no composition, reports an end progress of
        // exactly 1.
        assertEquals(1f, Keyframe(2f).getEndProgress(), 0f)
    }
}
