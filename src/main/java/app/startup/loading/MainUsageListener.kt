/*
 * Mirrors each animated value onto the main screen's usage percentage text and circular progress
 * view.
 */
package app.startup.loading

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatTextView
import com.galterex.android.booster.clean.R
import com.galterex.ui.acitvity.MainActivity
import com.galterex.ui.widget.CircleProgressView

class MainUsageListener(private val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<AppCompatTextView>(R.id.tv_usage_percent).text = animation.animatedValue.toString()
        // The cast needs an Int-valued animator such as ValueAnimator.ofInt; with any other value
        // type, the text updates first and this line then throws.
        activity.findViewById<CircleProgressView>(R.id.usage_progress).setProgress(animation.animatedValue as Int)
    }
}
