package app.startup.loading

import android.animation.ValueAnimator
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import com.galterex.android.booster.clean.R
import com.galterex.ui.acitvity.StartActivity

/** The class that updates the activity when the value animator gives a new value. */
class StartProgressListener(private val activity: StartActivity) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be an Int, so the animator has to be built with ofInt.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<ProgressBar>(R.id.start_progress).setProgress(animation.animatedValue as Int)
        // For example, a value of 42 shows "Loading…42%".
        activity.findViewById<AppCompatTextView>(R.id.tv_progress).text = "Loading…" + (animation.animatedValue as Int) + '%'
    }
}
