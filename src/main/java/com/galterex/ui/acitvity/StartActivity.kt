/*
 * onCreate wires the agree box, continue button and policy link, then runs startLoadingCoroutine
 * in lifecycleScope. That flow moves the bar through animateProgress and pauseProgressAnimation
 * and leaves through navigateToMain.
 */
package com.galterex.ui.acitvity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import app.startup.loading.AgreeToggleClickListener
import app.startup.loading.AnimatorEndCallback
import app.startup.loading.StartContinueClickListener
import app.startup.loading.startLoadingCoroutine
import app.startup.loading.StartPolicyClickListener
import app.startup.loading.StartProgressListener
import base.BaseActivity
import com.galterex.android.booster.clean.R
import kotlinx.coroutines.launch

/**
 * The launcher screen: on first launch the policy group (agree box, continue, policy link), on later
 * launches "Loading…N%" and the start ad; both end on the main screen.
 */
class StartActivity : BaseActivity() {
    /** The running progress animation; paused, not cancelled, when a new one takes over. */
    private var progressAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.cb_agree).setOnClickListener(AgreeToggleClickListener(this))
        findViewById<View>(R.id.btn_continue).setOnClickListener(StartContinueClickListener(this))
        findViewById<View>(R.id.tv_policy_link).setOnClickListener(StartPolicyClickListener(this))
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the loading
        // flow stops with the screen.
        lifecycleScope.launch { startLoadingCoroutine() }
    }

    /** Animates the progress from its current value to 100 over [duration] ms, then runs [onEnd]. */
    fun animateProgress(duration: Long, onEnd: () -> Unit) {
        // Starting from the bar's current value lets a new animation carry on from there. For
        // example, from 40 over 3000 ms the bar rises steadily at 20 points per second.
        val progress = findViewById<ProgressBar>(R.id.start_progress).progress
        progressAnimator = ValueAnimator.ofInt(progress, 100).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener(StartProgressListener(this@StartActivity))
            addListener(AnimatorEndCallback(onEnd))
            start()
        }
    }

    /** Pauses the running progress animation; a pause does not run its end action. */
    fun pauseProgressAnimation() {
        // Does nothing when no animation has been started.
        progressAnimator?.pause()
    }

    /** Opens the main screen, handing on the [DO_TYPE] extra this screen was started with, and finishes. */
    fun navigateToMain() {
        val main = Intent(this, MainActivity::class.java)
        // The extra is copied only when present, so DO_VPN passes on unchanged; without it, the
        // main screen starts with no DO_TYPE.
        intent.getStringExtra(DO_TYPE)?.let { main.putExtra(DO_TYPE, it) }
        startActivity(main)
        // Finishing takes this screen off the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    companion object {
        /** The extra naming the feature to open on the main screen (DO_CLEAN, DO_VPN, ...). */
        const val DO_TYPE = "DO_TYPE"

        /** This companion, under the name the Java listeners read it by. */
        @JvmField
        val companion = this
    }
}
