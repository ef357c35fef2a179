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

suspend fun loadAdvert(type: Int, config: AdConfig, act: Activity, callback: AdLoadCallback?) {


    // Only platform "admob" with format "full" or "native" gets a loader; anything else goes to
    // the failure branch.
    val advert: Advert? = when (config.platform) {
        "admob" -> {
            when (config.format) {
                "full" -> {
                    AdmobFullAdLoader(type, config)

                }

                "native" -> {
                    AdmobNativeAdvert(type, config)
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

    // A null result, or no loader at all, counts as a failed load.
    val realAdvert = advert?.load(act, callback)


    if (realAdvert != null) {

        // If no queue exists for this position, the loaded advert is dropped.
        AdManager.adQueues.get(AdPositions.positionKey(type))?.add(realAdvert)

        // A success clears the flag, so a later failure may retry again.
        if (type == 5) {
            AdManager.isLoadingFlag = false
        }
        if (type == 6) {
            AdManager.isShowingFlag = false
        }

    } else {

        // Retry once after a short delay; the flag alternates so a second failure stops the retry
        AdManager.lazyScope.value.launch {
            delay(500)
            // Only types 5 and 6 retry; other types just fail.
            if (type == 5) {
                if (!AdManager.isLoadingFlag) {
                    AdManager.isLoadingFlag = true
                    AdManager.loadAd(act, 5, null)
                } else {
                    AdManager.isLoadingFlag = false
                }

            }
            if (type == 6) {
                if (!AdManager.isShowingFlag) {
                    AdManager.isShowingFlag = true
                    AdManager.loadAd(act, 6, null)
                } else {
                    AdManager.isShowingFlag = false
                }

            }

        }

    }


}

/**
 * The load job's body as AdManager launches it: loads the advert of one position.
 */
class AdvertLoadCoroutine(
    private val type: Int,
    private val config: AdConfig,
    private val act: Activity,
    private val callback: AdLoadCallback?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadAdvert(type, config, act, callback)
}
