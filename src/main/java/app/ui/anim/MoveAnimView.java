/*
 * Moves an image up and down inside the view while its window has focus. It builds a fresh
 * animator on each focus gain and cancels it on focus loss.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galterex.android.booster.clean.R;

import java.util.LinkedHashMap;

public final class MoveAnimView extends FrameLayout {
    
    public ObjectAnimator animator;
    

    public MoveAnimView(Context context) {
        super(context, null, 0);
        
        // Only inflation happens here; the animator waits for focus, by which time both heights
        // are laid out.
        View.inflate(context, R.layout.layout_move_anim, this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        int currentY;
        if (hasWindowFocus) {
            currentY = 20;
            // The image travels from 20 px to the view height minus the image height minus 20,
            // then back. For example, a 500 px view with a 100 px image goes 20, 380, 20 over 3000
            // ms, repeating forever.
            this.animator = ObjectAnimator.ofFloat((ImageView)this.findCachedView(R.id.iv_move), "translationY", new float[]{(float)currentY, (float)this.getHeight() - (float)((ImageView)this.findCachedView(R.id.iv_move)).getHeight() - (float)currentY, (float)currentY});
            if (this.animator != null) {
                this.animator.setDuration(3000L);
            }

            if (this.animator != null) {
                this.animator.setRepeatCount(-1);
            }

            if (this.animator != null) {
                this.animator.start();
            }
        } else {
            Animator _animator = (Animator)this.animator;
            if (_animator != null) {
                _animator.cancel();
            }
            

            // Clearing the field means the next focus gain starts from a new animator.
            this.animator = null;
        }

    }

    /**
     * Hits come from viewCache; a miss falls back to findViewById, and only views that are found
     * get stored.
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
    



    public LinkedHashMap viewCache = new LinkedHashMap();
}
