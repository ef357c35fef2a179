/*
 * Loads one native ad through the Google Mobile Ads AdLoader and renders it into a container the
 * caller passes in. loadAdvert suspends until the native ad arrives, resuming with this advert, or
 * until loading fails, resuming with null; ad events are passed to relay and AdTracker. showAd
 * must follow a successful load: it inflates a NativeAdView, fills in the icon, headline, body and
 * call-to-action, and adds the view on top of the container's first child. nativeAd and container
 * are shared state: a click destroys the ad, clears the stored container and asks AdManager to
 * load again for the same position.
 */
package app.advert.admob

import advert.AdManager
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.galterex.android.booster.clean.R
import ads.Advert
import adcallback.AdLoadCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import adconfig.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tracking.AdTracker
import kotlin.coroutines.resume

class AdmobNativeAdvert(position: Int, config: AdConfig): Advert(position, config) {

    var nativeAd: NativeAd? = null
    var container: ViewGroup? = null
    /**
     * Created lazily on the first click, and runs on the main thread, where the view removal in
     * clearOldViews has to happen.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    override suspend fun loadAdvert(activity: Activity, callback: AdLoadCallback?): Advert? = suspendCancellableCoroutine { cont ->
        relay.callback = callback
        AdLoader.Builder(activity, config.unitId)
            .forNativeAd { ad ->
                nativeAd = ad
                relay.onNativeLoaded()
                // Resumes the suspended caller with this advert, while the ad itself stays in
                // nativeAd for showAd.
                cont.resume(this)
            }
            .withAdListener(object : AdListener() {

                override fun onAdClosed() {
                    relay.onAdClosed()
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    val msg = error.message
                    relay.callback?.onAdFailed(msg)
                    // Resuming with null tells the caller that no advert loaded; the failure
                    // message has already gone to the callback.
                    cont.resume(null)
                }
                override fun onAdClicked() {
                    relay.onAdClicked()
                    AdTracker.trackClick(position)
                    // after a click the shown ad is dropped and a new one is requested
                    scope.launch {
                        // Waits one second on the main thread, then destroys the clicked ad,
                        // removes its view and requests a replacement for the same position.
                        delay(1000)
                        nativeAd?.destroy()
                        clearOldViews()
                        AdManager.load(activity, position)
                    }
                }

                override fun onAdImpression() {
                    relay.onAdImpression()
                    AdTracker.trackImpression(position)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    // keeps the first child of the container and removes the views after it
    fun clearOldViews() {
        runCatching {
            // For example, with three children, removeViews(1, 2) drops indexes 1 and 2 and keeps
            // index 0; with zero or one child nothing is removed.
            container?.let { if (it.childCount > 1) it.removeViews(1, it.childCount - 1) }
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun showAd(activity: Activity, viewGroup: ViewGroup?, callback: AdLoadCallback?) {
        relay.callback = callback
        // Stored even when the checks below fail, so a later click still clears views in this
        // container.
        container = viewGroup
        if (nativeAd == null)
            callback?.onAdFailed("Advert is null")
        else {
            if (viewGroup == null)
                callback?.onAdFailed("ViewGroup is null")
            else {
                val adView = (LayoutInflater.from(activity.applicationContext).inflate(R.layout.admob_native_ad_advert, viewGroup, false) as NativeAdView)
                val adIcon = adView.findViewById<ImageView>(R.id.ad_app_icon)
                nativeAd?.icon?.drawable?.apply {
                    adIcon.setImageDrawable(nativeAd!!.icon!!.drawable)
                } ?: run {
                    // INVISIBLE hides the icon but keeps its space in the layout.
                    adIcon.visibility = View.INVISIBLE
                }

                val adHeadline = adView.findViewById<TextView>(R.id.ad_headline)
                // Headline, body and call-to-action fall back to empty strings when the ad has
                // none.
                adHeadline.text = nativeAd?.headline ?: ""

                val adBody = adView.findViewById<TextView>(R.id.ad_body)
                adBody.text = nativeAd?.body ?: ""
                val adButton = adView.findViewById<TextView>(R.id.ad_call_to_action)
                adButton.text = nativeAd?.callToAction ?: ""

                // Registering the button as callToActionView lets the SDK treat taps on it as ad
                // clicks, and setNativeAd then binds the ad to the view.
                adView.callToActionView = adButton
                adView.setNativeAd(nativeAd!!)
                // Old ad views are removed before adding, so the container holds only its first
                // child plus this ad.
                clearOldViews()
                viewGroup.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                adView.bringToFront()
            }
        }
    }
}
