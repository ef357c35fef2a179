/*
 * Base class for an advert that is loaded once and shown once. load and show only forward to the
 * subclass. Each subclass stores the caller's callback in relay.callback before it starts, so
 * later platform events reach whoever called last.
 */
package ads

import adcallback.AdLoadCallback
import adconfig.AdConfig
import android.app.Activity
import android.util.Log
import android.view.ViewGroup

/**
 * One advert of a position: loaded once, then shown once. Subclasses load and show it through
 * their platform and report its events through [relay].
 */
abstract class Advert(val position: Int, val config: AdConfig) {

    /** Relays the advert's events to the callback of its current load or show. */
    val relay = Relay()

    /** Loads the advert; returns it when loaded, or null when the load failed. */
    suspend fun load(activity: Activity, callback: AdLoadCallback?): Advert? = loadAdvert(activity, callback)

    /** Shows the loaded advert, a native one inside [viewGroup]. */
    fun show(activity: Activity, viewGroup: ViewGroup?, callback: AdLoadCallback?) = showAd(activity, viewGroup, callback)

    /**
     * Must resume with this advert on success and with null on failure; load returns that value
     * unchanged, so callers rely on its nullness.
     */
    abstract suspend fun loadAdvert(activity: Activity, callback: AdLoadCallback?): Advert?

    abstract fun showAd(activity: Activity, viewGroup: ViewGroup?, callback: AdLoadCallback?)

    /** Turns platform events into [AdLoadCallback] calls. */
    inner class Relay {
        // Replaced by every load and show; while null, events are dropped apart from the log
        // lines.
        var callback: AdLoadCallback? = null

        fun onNativeLoaded() {
            Log.d("Advert", "loaded native advert of position $position")
        }

        fun onAdImpression() {
            callback?.onAdShown()
        }

        fun onAdClicked() {
            Log.d("Advert", "clicked advert of position $position")
        }

        fun onAdClosed() {
            callback?.onAdClosed()
        }
    }
}
