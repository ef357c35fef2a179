/*
 * Holds one animated segment: a start and end value of type T over a frame range, plus optional
 * easing interpolators. getStartProgress and getEndProgress turn those frames into fractions of
 * the composition's frame span. Each fraction is computed on first call and stored in
 * startProgress or endProgress, with Float.MIN_VALUE marking "not yet computed". getEndProgress
 * calls getStartProgress and builds on its result. When there is no composition, the getters
 * return a fixed 0..1 range.
 */
package anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    // -3987645.8F and 784923401 mark cached values that have not been computed yet
    public float cachedEndValue;
    public int cachedEndIndex;
    public PointF cachedEndPoint;
    public float cachedStartValue;
    public int cachedStartIndex;
    public final LottieComposition composition;
    public T endValue;
    /**
     * Nullable and mutable, unlike startFrame. A null endFrame makes getEndProgress report 1, so
     * the keyframe runs to the end of the composition.
     */
    public Float endFrame;
    public float endProgress;
    public final Interpolator interpolator;
    public final Interpolator interpolatorX;
    public final Interpolator interpolatorY;
    public PointF cachedStartPoint;
    public final float startFrame;
    /**
     * Lazily filled by getStartProgress. A real result of 0 is still cached, because 0 differs
     * from the Float.MIN_VALUE sentinel.
     */
    public float startProgress;
    public final T startValue;

    /**
     * Uses one interpolator for the whole value and leaves the per-axis interpolators null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.cachedStartValue = -3987645.8F;
        this.cachedEndValue = -3987645.8F;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        interpolatorX = null;
        interpolatorY = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Takes both a shared interpolator and separate X and Y interpolators; any of them may be
     * null.
     */
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame, Float endFrame) {
        this.cachedStartValue = -3987645.8F;
        this.cachedEndValue = -3987645.8F;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.interpolatorX = interpolatorX;
        this.interpolatorY = interpolatorY;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Accepts plain Objects and casts them to T unchecked, so a wrong type only fails later where
     * the value is used as T. The shared interpolator and endFrame are left null, so
     * getEndProgress returns 1.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolatorX, Interpolator interpolatorY, float startFrame) {
        this.cachedStartValue = -3987645.8F;
        this.cachedEndValue = -3987645.8F;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        interpolator = null;
        this.interpolatorX = interpolatorX;
        this.interpolatorY = interpolatorY;
        this.startFrame = startFrame;
        endFrame = null;
    }

    /**
     * Builds a constant keyframe: the start and end values are the same object and there is no
     * composition. The progress getters therefore return 0 and 1 without reading startFrame or
     * endFrame. isLinear is true for this keyframe.
     */
    public Keyframe(T startValue) {
        this.cachedStartValue = -3987645.8F;
        this.cachedEndValue = -3987645.8F;
        this.cachedStartIndex = 784923401;
        this.cachedEndIndex = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.cachedStartPoint = null;
        this.cachedEndPoint = null;
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.interpolatorX = null;
        this.interpolatorY = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            // Maps startFrame into the start..end frame span; for example start 0, end 100 and startFrame 25 give
            // 0.25. If end equals start, float division yields infinity or NaN rather than throwing.
            this.startProgress = (startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return startProgress;
    }

    /**
     * For example, a composition spanning frames 0..100 with startFrame 25 and endFrame 75 gives
     * 0.25 + 50/100 = 0.75.
     */
    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            // An open-ended keyframe ends at full progress.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = (endFrame - startFrame);
                endProgress = startProgress + durationFrames / (composition.getEndFrame() - composition.getStartFrame());
            }
        }
        return endProgress;
    }

    /**
     * True only when all three interpolators are null, as in the constant-value constructor.
     */
    public final boolean isLinear() {
        return interpolator == null && interpolatorX == null && interpolatorY == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame +
                ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
