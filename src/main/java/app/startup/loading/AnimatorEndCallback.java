package app.startup.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import core.UnitValue;
import functions.ValueSupplier;

/**
 * onEnd runs when the animation ends. Android also calls onAnimationEnd after a cancel, so onEnd
 * runs then too.
 */
public final class AnimatorEndCallback extends AnimatorListenerAdapter {
    public final ValueSupplier<UnitValue> onEnd;

    public AnimatorEndCallback(ValueSupplier<UnitValue> valueSupplier) {
        this.onEnd = valueSupplier;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.onEnd.get();
    }
}
