/*
 * Checks the app's notification flows end to end under Robolectric. These cover the service's
 * ongoing notification and its four buttons, the action prompts posted by CleanNotifications, the
 * prompt shown when another app is removed, and the install referrer stored at app start.
 * Notifications are read back by id from the shadow NotificationManager, and their remote views
 * are inflated into a FrameLayout so the buttons can be clicked. The shadow application records
 * which activities and services were started. Each started intent is checked for the DO_TYPE extra
 * that tells the start screen which action to run.
 */
package app.service

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.control.CleanNotifications
import app.installreferrer.InstallReferrerListener
import com.android.installreferrer.api.InstallReferrerClient
import com.galterex.android.booster.clean.R
import com.galterex.ui.acitvity.FullIntentActivity
import com.galterex.ui.acitvity.OutCleanActivity
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import referrer.ReferrerStore

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Reads the DO_TYPE extra of the intent a PendingIntent would send, without sending it.
     */
    private fun doTypeOf(intent: PendingIntent) = shadowOf(intent).savedIntent.getStringExtra("DO_TYPE")

    /**
     * Each call removes and returns the oldest recorded activity start, so successive calls see
     * successive starts.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun ongoingNotificationButtonsOpenTheStartScreenWithTheirAction() {
        // startCommand runs the service's start path, after which the ongoing notification is
        // found under id 876456.
        Robolectric.buildService(CleanService::class.java).create().startCommand(0, 1)
        val ongoing = shadowOf(manager).getNotification(876456)
        // RemoteViews.apply inflates the notification's layout into real views, so each button's
        // click intent can be fired through performClick.
        val buttons = ongoing.contentView.apply(app, FrameLayout(app))
        for ((id, type) in listOf(R.id.btn_notice_clean to "DO_CLEAN", R.id.btn_notice_booster to "DO_BOOSTER",
                R.id.btn_notice_battery to "DO_BATTERY", R.id.btn_notice_cpu to "DO_CPU")) {
            buttons.findViewById<TextView>(id).performClick()
            val started = nextStarted()
            // Every button opens the start screen; only the DO_TYPE extra differs.
            assertEquals(StartActivity::class.java.name, started.component!!.className)
            assertEquals(type, started.getStringExtra("DO_TYPE"))
        }
    }

    @Test
    fun actionNotificationOpensThePromptWhoseButtonStartsThatAction() {
        // The prompt is posted under id 1774, and its content intent opens FullIntentActivity.
        CleanNotifications.showActionNotification(app, "DO_BATTERY", 1774, FullIntentActivity::class.java)
        val shown = shadowOf(manager).getNotification(1774)
        val layout = shown.contentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.notice_battery_title), layout.findViewById<TextView>(R.id.tv_notice_title).text)
        assertEquals("DO_BATTERY", doTypeOf(shown.contentIntent))
        // The prompt activity is built from the exact intent the notification would send, so it
        // sees the same DO_TYPE.
        val prompt = Robolectric.buildActivity(FullIntentActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // The prompt shows itself; the start screen comes only from its button.
        assertNull(shadowOf(app).nextStartedActivity)
        prompt.findViewById<TextView>(R.id.btn_go).performClick()
        // Clicking the prompt's button passes the notification's action on to the screen it
        // starts.
        assertEquals("DO_BATTERY", nextStarted().getStringExtra("DO_TYPE"))

        CleanNotifications.showActionNotification(app, "DO_SCREEN", 1780, FullIntentActivity::class.java)
        // A second action under another id shows that the title follows the action passed in.
        assertEquals("AutoClean", shadowOf(shadowOf(manager).getNotification(1780)).contentTitle)
    }

    @Test
    fun anotherAppsRemovalOpensTheUninstallPromptLeadingToJunkClean() {
        // Creating the service, without a start command, is enough for the package-removal
        // broadcast below to be handled.
        Robolectric.buildService(CleanService::class.java).create()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")))
        // sendBroadcast only queues delivery, so idling the main looper runs the receiver before
        // the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The uninstall prompt is posted under id 1778.
        val shown = shadowOf(manager).getNotification(1778)
        assertEquals(OutCleanActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        val prompt = Robolectric.buildActivity(OutCleanActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        assertNull(shadowOf(app).nextStartedActivity)
        prompt.findViewById<TextView>(R.id.btn_go).performClick()
        assertEquals("DO_UNINSTALL", nextStarted().getStringExtra("DO_TYPE"))
    }

    @Test
    fun appStartStartsTheServiceAndStoresTheUnavailableReferrerEmpty() = runBlocking {
        // Robolectric creates the Application before the test body runs, so the service start
        // issued at app start is already recorded.
        assertEquals(CleanService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Waits at most five seconds for the first datastore snapshot that contains the referrer
        // key, so the test does not depend on when the write lands.
        val stored = withTimeout(5000) { ReferrerStore.dataStore(app).data.first { ReferrerStore.referrerKey in it } }
        // With the referrer unavailable in the test, both the stored value and the value read back
        // are the empty string.
        assertEquals("", stored[ReferrerStore.referrerKey])
        assertEquals("", ReferrerStore.readReferrer(app))
    }

    @Test
    fun referrerSetupErrorResumesWithAnEmptyReferrer() = runBlocking {
        val client = InstallReferrerClient.newBuilder(app).build()
        val referrer = withTimeout(5000) {
            suspendCancellableCoroutine<String> {
                // The listener is given the coroutine's continuation. A DEVELOPER_ERROR setup
                // result must resume it with an empty string rather than leave it suspended, which
                // the timeout would turn into a failure.
                InstallReferrerListener(client, it)
                    .onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR)
            }
        }
        assertEquals("", referrer)
    }
}
