/*
 * Allows loading at most ten seconds; timeout or completion both pause progress, then play a final
 * 500 animation.
 */
package app.startup.loading

import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun StartActivity.startLoadingCoroutine() {
    withTimeoutOrNull(10_000L) { loadingDelayCoroutine() }

    pauseProgressAnimation()
    animateProgress(500, LoadingFinishAction(this))
}
