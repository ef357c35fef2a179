/*
 * Picks a loader from the config's platform and format, loads it, and on success adds the result
 * to the AdManager queue for the position's key. On failure, only positions 5 and 6 get a delayed
 * retry. The two retry flags in AdManager are shared by both paths: a success clears the flag, a
 * first failure sets it and reloads, and a second failure clears it and stops. AdvertLoadCoroutine
 * wraps the same call as a suspend function that takes a CoroutineScope.
 */
package advert

import ads.Advert
import adcallback.AdLoadCallback
import adconfig.AdConfig
import admobfull.AdmobFullAdLoader
import app.advert.admob.AdmobNativeAdvert
import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun loadAdvert(position: Int, config: AdConfig, act: Activity, callback: AdLoadCallback?) {


    // Only platform "admob" with format "full" or "native" produces a loader. Any other
    // combination gives null and takes the failure branch below.
    val advert: Advert? = when (config.platform) {
        "admob" -> {
            when (config.format) {
                "full" -> {
                    AdmobFullAdLoader(position, config)

                }

                "native" -> {
                    AdmobNativeAdvert(position, config)
                }

                else -> {
                    null
                }
            }
        }

        else -> {
            null
        }
    }

    val realAdvert = advert?.load(act, callback)


    if (realAdvert != null) {

        // Because of the ?. call, nothing is added when no queue is registered for this position's
        // key.
        AdManager.adQueues.get(AdPositions.positionKey(position))?.add(realAdvert)

        // Clearing the flag on success means a later failure at this position gets its one retry
        // again.
        if (position == 5) {
            AdManager.fullCleanInRetried = false
        }
        if (position == 6) {
            AdManager.fullCleanOutRetried = false
        }

    } else {

        // Retry once after a short delay; the flag alternates so a second failure stops the retry
        AdManager.lazyScope.value.launch {
            delay(500)
            // Only positions 5 and 6 retry; other positions just fail.
            if (position == 5) {
                // For example, a first failure finds the flag false, sets it and reloads. If that
                // reload fails too, it finds the flag true, resets it and stops.
                if (!AdManager.fullCleanInRetried) {
                    AdManager.fullCleanInRetried = true
                    // The retry passes null instead of the original callback.
                    AdManager.loadAd(act, 5, null)
                } else {
                    AdManager.fullCleanInRetried = false
                }

            }
            if (position == 6) {
                if (!AdManager.fullCleanOutRetried) {
                    AdManager.fullCleanOutRetried = true
                    AdManager.loadAd(act, 6, null)
                } else {
                    AdManager.fullCleanOutRetried = false
                }

            }

        }

    }


}

/**
 * The load job's body as AdManager launches it: loads the advert of one position.
 */
class AdvertLoadCoroutine(
    private val position: Int,
    private val config: AdConfig,
    private val act: Activity,
    private val callback: AdLoadCallback?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAdvert(position, config, act, callback)
}
