/*
 * Suspends until both the ad load started through AdManager and the two-second delay have
 * finished, whichever ends later.
 */
package app.startup.loading

import advert.AdManager
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun StartActivity.loadAdCoroutine() {
    coroutineScope {
        // Keeps the scope open for at least two seconds
        launch {
            postDelayCoroutine()
        }

        val ad = AdManager.loadAd(
            this@loadAdCoroutine,
            2,
            null,
        ) ?: return@coroutineScope

        ad.join()
    }
}
