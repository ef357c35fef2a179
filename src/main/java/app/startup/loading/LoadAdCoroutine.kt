package app.startup.loading

import advert.AdManager
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun StartActivity.LoadAdCoroutine() {
    coroutineScope {
        // Keeps the scope open for at least two seconds
        launch {
            PostDelayCoroutine()
        }

        // On a null ad this returns early, yet the scope still waits for the delay child.
        val ad = AdManager.loadAd(
            this@LoadAdCoroutine,
            2,
            null,
        ) ?: return@coroutineScope

        ad.join()
    }
}
