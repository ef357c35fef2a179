/*
 * Runs the given callback after the adapter's own end handling. A cancelled animation also reaches
 * onAnimationEnd, so the callback runs then too.
 */
package app.startup.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndCallback extends AnimatorListenerAdapter {
    public final Function0<Unit> onEnd;

    public AnimatorEndCallback(Function0<Unit> onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.onEnd.invoke();
    }
}
