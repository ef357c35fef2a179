/*
 * Turns package broadcasts into a plain callback, for one use or for many.
 */
package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Calls callback when a package is added or removed, skipping the removal half of an update.
 * A one-time receiver unregisters itself after its first call.
 */
class PackageReceiver(private val callback: () -> Unit, private val oneTime: Boolean) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // EXTRA_REPLACING is checked for every action, so both the removal and the add broadcast
        // of an update are skipped.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
        callback()
        if (oneTime) context.unregisterReceiver(this)
    }
}
