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
            activity = this@LoadAdCoroutine,
            destination = 2,
            null,
        ) ?: return@coroutineScope

        ad.w()
    }
}
