/*
 * Shows a looping loading animation from an inflated layout: a background image spins while a
 * second image pulses in size. The constructor builds and starts the animators, and
 * onDetachedFromWindow cancels them. findCachedView caches view lookups by id.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galterex.android.booster.clean.R;

import java.util.LinkedHashMap;

public final class LoadingAnimView extends FrameLayout {
    
    public AnimatorSet animatorSet;
    

    public LoadingAnimView(Context context) {
        super(context, null, 0);
        
        View.inflate(context, R.layout.layout_loading_anim, this);
        // All three animators share this 1500 ms period and repeat forever (-1 is
        // ValueAnimator.INFINITE), so they stay in step.
        int milliSec = 1500;
        ObjectAnimator animatorBg = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.iv_background), "rotation", (float[])(new float[]{0.0F, 360.0F}));
        animatorBg.setDuration((long)milliSec);
        animatorBg.setRepeatCount(-1);
        // X and Y both scale to 74% and back in each cycle, which keeps the image's aspect.
        ObjectAnimator animatorMoveX = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.iv_move), "scaleX", (float[])(new float[]{1.0F, 0.74F, 1.0F}));
        animatorMoveX.setDuration((long)milliSec);
        animatorMoveX.setRepeatCount(-1);
        ObjectAnimator animatorMoveY = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.iv_move), "scaleY", (float[])(new float[]{1.0F, 0.74F, 1.0F}));
        animatorMoveY.setDuration((long)milliSec);
        animatorMoveY.setRepeatCount(-1);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(new Animator[]{animatorBg, animatorMoveX, animatorMoveY});
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }

    }

    // VIEW: Detached from window
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the endless animators from running for a view that is no
        // longer shown.
        AnimatorSet _animatorSet = animatorSet;
        if (_animatorSet != null) {
            _animatorSet.cancel();
        }
        animatorSet = null;
    }

    /**
     * Lookups that find nothing are not cached, so a missing id is searched again on every call.
     */
    public final View findCachedView(int id) {
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View found = this.findViewById(id);
            if (found != null) {
                this.viewCache.put(id, found);
                view = found;
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Instance initializers run before the constructor body, so this map already exists when the
     * constructor calls findCachedView.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
}
