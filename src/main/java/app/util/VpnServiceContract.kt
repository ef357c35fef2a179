/*
 * An activity result contract whose launch either starts the service at once or goes through the
 * system VPN consent screen.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.Core

/**
 * Starts the VPN service; asks for VPN consent first when it is not held. The result is true when
 * the service could not be started (consent refused).
 */
class VpnServiceContract : ActivityResultContract<Void?, Boolean>() {
    private var cachedIntent: Intent? = null

    /**
     * prepare gives an intent only when consent is missing. The intent is kept and null is
     * returned, so the launcher calls createIntent, which depends on this call having run first.
     */
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        VpnService.prepare(context)?.let {
            cachedIntent = it
            return null
        }
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent = cachedIntent!!.also { cachedIntent = null }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        if (resultCode == Activity.RESULT_OK) {
            Core.startService()
            false
        } else true
}
