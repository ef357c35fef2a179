/*
 * Starts the ad load with no callback and opens the VPN screen as soon as loadAd returns.
 */
package app.ui.fragment

import advert.AdManager
import android.app.Activity
import android.content.Intent
import com.galterex.ui.acitvity.VpnActivity

/** Opening the main screen's features from elsewhere. */
object MainHelper {
    /** Opens the VPN screen, loading its ad first as the main screen's VPN button does. */
    fun openVpn(activity: Activity) {
        AdManager.loadAd(activity, 10, null)
        activity.startActivity(Intent(activity, VpnActivity::class.java))
    }
}
