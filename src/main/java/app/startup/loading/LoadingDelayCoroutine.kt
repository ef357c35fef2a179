package app.startup.loading

import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.coroutineScope

internal suspend fun StartActivity.loadingDelayCoroutine() {
    // The 10_500 animation outlasts the 10_000 passed to withTimeoutOrNull by 500.
    animateProgress(10_500, LoadingTimeoutAction(this))

    coroutineScope {
        loadAdCoroutine()
    }
}
