package anim.keyframe;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;

import java.util.Collections;

import org.junit.Test;

public class KeyframeTest {
    @Test
    public void progressFollowsTheCompositionFrames() {
        LottieComposition composition = new LottieComposition();
        composition.init(new Rect(), 0f, 100f, 30f, Collections.emptyList(), new LongSparseArray<>(),
                Collections.emptyMap(), Collections.emptyMap(), new SparseArrayCompat<>(), Collections.emptyMap(),
                Collections.emptyList());
        Keyframe<Float> keyframe = new Keyframe<>(composition, 0f, 1f, null, 25f, 75f);
        assertEquals(0.25f, keyframe.getStartProgress(), 1e-6f);
        assertEquals(0.75f, keyframe.getEndProgress(), 1e-6f);
        assertEquals(0.25f, keyframe.startProgress, 1e-6f);
        Keyframe<Float> whole = new Keyframe<>(2f);
        assertEquals(0f, whole.getStartProgress(), 0f);
        assertEquals(1f, whole.getEndProgress(), 0f);
    }
}
