package app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.control.CleanNotifications
import app.util.PackageReceiver
import android.content.IntentFilter
import com.galterex.ui.acitvity.FullIntentActivity
import com.galterex.ui.acitvity.OutCleanActivity

/**
 * The app's foreground service: keeps the ongoing notification with its four buttons, prompts the
 * cleaner actions while the app is not on screen, and the uninstall prompt on another app's removal.
 */
class CleanService : Service() {

    override fun onCreate() {
        super.onCreate()
        // Every removal of another app (not an install or update) prompts the uninstall clean.
        registerReceiver(PackageReceiver({
            CleanNotifications.showActionNotification(this, "DO_UNINSTALL", 1778, OutCleanActivity::class.java)
        }, false), IntentFilter(Intent.ACTION_PACKAGE_REMOVED).apply { addDataScheme("package") })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundSafely()
        if (!isAppVisible()) {
            for ((code, action) in getCleanerActions()) {
                CleanNotifications.showActionNotification(this, action, code, FullIntentActivity::class.java)
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
