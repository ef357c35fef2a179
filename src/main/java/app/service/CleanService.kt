/*
 * A started service that cannot be bound. onCreate registers a one-time package receiver, so only
 * the first package add or removal afterwards shows the uninstall notification. Each start command
 * enters the foreground, then shows one notification per cleaner action unless the app is on
 * screen.
 */
package app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.control.CleanNotifications
import app.util.registerPackageReceiver
import com.galterex.ui.acitvity.FullIntentActivity
import com.galterex.ui.acitvity.OutCleanActivity

/**
 * The app's foreground service: keeps the ongoing notification with its four buttons, prompts the
 * cleaner actions while the app is not on screen, and the uninstall prompt on another app's removal.
 */
class CleanService : Service() {

    override fun onCreate() {
        super.onCreate()
        registerPackageReceiver(this) {
            CleanNotifications.showActionNotification(this, "DO_UNINSTALL", 1778, OutCleanActivity::class.java)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundSafely()
        if (!isAppVisible()) {
            for ((code, action) in getCleanerActions()) {
                CleanNotifications.showActionNotification(this, action, code, FullIntentActivity::class.java)
            }
        }
        // START_STICKY makes the system recreate the service after it is killed and call this
        // method again with a null intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
