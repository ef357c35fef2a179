/*
 * Asks ConnectivityManager for the active network's state through the deprecated NetworkInfo API;
 * with no active network activeNetworkInfo is null, and the check answers false.
 */
package support

import android.content.Context
import android.net.ConnectivityManager

/** The one network check of the app. */
object NetworkUtils {
    /** Whether the active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
