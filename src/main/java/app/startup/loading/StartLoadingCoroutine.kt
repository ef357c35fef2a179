package app.startup.loading

import com.galterex.ui.acitvity.StartActivity
import ec.e2_2

internal suspend fun StartActivity.StartLoadingCoroutine() {
    e2_2.b(10_000L) { LoadingDelayCoroutine() }

    // Runs only once the block above returns, then finishes over 500.
    pauseProgressAnimation()
    animateProgress(500, LoadingFinishAction(this))
}
