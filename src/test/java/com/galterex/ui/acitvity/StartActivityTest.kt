/*
 * Exercises StartActivity, PolicyActivity and ActivityTracker: the first-launch policy consent,
 * the timed loading that passes DO_TYPE on to MainActivity, and showing the start screen again
 * when the app returns from the background. Frames are paused and spaced 16 ms apart, so tests
 * move time with run(). run() steps the main looper in 50 ms slices and sleeps briefly between
 * them, so DataStore and other background work keep pace.
 */
package com.galterex.ui.acitvity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.activity.ActivityTracker
import app.prefs.StartupPrefs
import app.prefs.preferencesOf
import com.galterex.android.booster.clean.R
import com.google.android.gms.ads.AdActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Frames only as app time passes, so animations take their time as on a phone. */
    @Before
    fun realFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    /**
     * Blocks until the consent flag is written to the app's preferences, so the activity reads it
     * when it is created.
     */
    private fun setPolicy(accepted: Boolean) = runBlocking {
        app.preferencesOf().edit { it[StartupPrefs.POLICY_KEY] = accepted }
    }

    /** Runs the main looper for [ms] of app time, giving the background threads real time too. */
    private fun run(ms: Long) = repeat((ms / 50).toInt()) {
        // For example, run(3000) makes 60 slices: 3000 ms of app time and about 120 ms of real
        // sleep. A remainder under 50 ms is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(2)
    }

    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun firstLaunchShowsPolicyAndContinuesOnlyWhenAgreed() {
        setPolicy(false)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        run(3000)
        // Without earlier consent the continue button shows and the progress text does not.
        assertTrue(start.findViewById<View>(R.id.btn_continue).isShown)
        assertFalse(start.findViewById<View>(R.id.tv_progress).isShown)

        start.findViewById<View>(R.id.tv_policy_link).performClick()
        assertEquals(PolicyActivity::class.java.name, nextStarted().component?.className)
        // Robolectric only records the started intent, so the policy screen is built by hand to
        // check its back button.
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        policy.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(policy.isFinishing)

        start.findViewById<View>(R.id.btn_continue).performClick()
        // Continue without ticking the agree box starts nothing and keeps the start screen open.
        assertNull(nextStarted())
        assertFalse(start.isFinishing)

        start.findViewById<View>(R.id.cb_agree).performClick()
        start.findViewById<View>(R.id.btn_continue).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component?.className)
        assertTrue(start.isFinishing)
        // first suspends until a snapshot has the flag set to true; withTimeout fails the test if
        // that takes more than 5 s.
        runBlocking { withTimeout(5000) { app.preferencesOf().data.first { it[StartupPrefs.POLICY_KEY] == true } } }
    }

    @Test
    fun laterLaunchCountsUpThenOpensMainWithDoType() {
        setPolicy(true)
        val intent = Intent(app, StartActivity::class.java).putExtra(StartActivity.DO_TYPE, "DO_CLEAN")
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        run(1000)
        val progress = start.findViewById<TextView>(R.id.tv_progress).text.toString()
        // Accepts Loading… followed by 1 to 99 percent, for example Loading…37%.
        assertTrue(progress, Regex("Loading…[1-9]\\d?%").matches(progress))
        assertFalse(start.findViewById<View>(R.id.btn_continue).isShown)

        // 5000 ms in all, by which the loading must be done and MainActivity started with the same
        // extra.
        run(4000)
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("DO_CLEAN", main.getStringExtra(StartActivity.DO_TYPE))
        assertTrue(start.isFinishing)
    }

    @Test
    fun hotStartShowsStartScreenUnlessSuppressedOrAnAdIsOnTop() {
        ActivityTracker.suppressStart = false
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup()
        shadowOf(app).clearNextStartedActivities()

        // Stopping and restarting the only activity takes the app to the background and back,
        // which must start StartActivity.
        policy.pause().stop().restart().resume()
        assertEquals(StartActivity::class.java.name, nextStarted()?.component?.className)

        ActivityTracker.suppressStart = true
        policy.pause().stop().restart().resume()
        assertNull(nextStarted())
        // suppressStart covers one return only: once it has held back a start, it reads false
        // again.
        assertFalse(ActivityTracker.suppressStart)

        // With an ad activity on top, its return from the background starts nothing.
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup()
        policy.pause().stop()
        ad.pause().stop().restart().resume()
        assertNull(nextStarted())
    }

    @Test
    fun trackerIsIdleOnlyWhileNoActivityIsStarted() {
        val tracker = ActivityTracker()
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).get()
        // The callbacks are called directly on a fresh tracker. A start followed by a stop leaves
        // no activity started, so the tracker reports idle.
        tracker.onActivityStarted(policy)
        tracker.onActivityStopped(policy)
        assertTrue(tracker.idle)
        tracker.onActivityStarted(policy)
        assertFalse(tracker.idle)
    }
}
