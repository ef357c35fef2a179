/*
 * Loads and shows an AdMob interstitial for one position. loadAdvert suspends until the load
 * answers and keeps the ad in interstitialAd. showAd takes that ad out, then wires its full-screen
 * events to the relay and to AdTracker.
 */
package admobfull

import adcallback.AdLoadCallback
import adconfig.AdConfig
import ads.Advert
import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import tracking.AdTracker
import kotlin.coroutines.resume

/**
 * A full-screen AdMob advert of one position. Each shown impression and click counts in the
 * census.
 */
class AdmobFullAdLoader(position: Int, config: AdConfig) : Advert(position, config) {

    var interstitialAd: InterstitialAd? = null

    /**
     * Resumes with this loader on success or with null on failure, so callers tell the outcome by
     * nullness; on failure the message reaches the callback before the resume.
     */
    override suspend fun loadAdvert(activity: Activity, callback: AdLoadCallback?): Advert? = suspendCancellableCoroutine { cont ->
        relay.callback = callback
        InterstitialAd.load(activity, config.unitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                this@AdmobFullAdLoader.interstitialAd = interstitialAd
                cont.resume(this@AdmobFullAdLoader)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                relay.callback?.onAdFailed(error.message)
                cont.resume(null)
            }
        })
    }

    override fun showAd(activity: Activity, viewGroup: ViewGroup?, callback: AdLoadCallback?) {
        relay.callback = callback
        val ad = interstitialAd
        // Also reached on a second show, because the first one clears the field, and when no load
        // has succeeded yet.
        if (ad == null) {
            callback?.onAdFailed("Advert is null")
            return
        }
        // A full-screen advert shows only once.
        interstitialAd = null
        // A failure to show goes straight to the callback, while impression, click and close pass
        // through the relay; impression and click are also counted for this position.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() {
                relay.onAdImpression()
                AdTracker.trackImpression(position)
            }

            override fun onAdClicked() {
                relay.onAdClicked()
                AdTracker.trackClick(position)
            }

            override fun onAdDismissedFullScreenContent() {
                relay.onAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                relay.callback?.onAdFailed(error.message)
            }
        }
        ad.show(activity)
    }
}
