/*
 * Drives the three single-purpose feature activities and MireRiaActivity under Robolectric, moving
 * the paused main looper's clock forward so their timed screens play out, then checks the text
 * each screen ends on. The runToResult helper opens an activity, checks its title and state label,
 * and runs 8000 ms of app time. The tests then read the notice, the list of other features, the
 * stored usage record and the DataStore entry each flow writes.
 */
package com.galterex.ui.acitvity

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragment.MireRiaFragment
import app.usage.UsageState
import app.usage.UsageStore
import com.airbnb.lottie.LottieTask
import com.galterex.android.booster.clean.R
import java.time.Duration
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import settings.SettingsStore

/**
 * The tall 1000dp screen gives the RecyclerViews room to lay out every row, since childCount only
 * counts rows that have been laid out as views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class CleanFeaturesTest {
    /** Lottie parses its animations on the test thread. */
    @Before
    fun syncLottie() {
        // Without this, Lottie's results come from its own thread, and idling the main looper does
        // not wait for that thread.
        LottieTask.EXECUTOR = Executor { it.run() }
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due in that
     * span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens [type], checks its cleaning screen, lets clean (no ad loaded) and complete run. */
    private fun runToResult(type: Class<out Activity>, title: String, state: String): Activity {
        val activity = Robolectric.buildActivity(type).setup().get()
        assertEquals(title, activity.text(R.id.tv_title))
        assertEquals(state, activity.text(R.id.tv_state))
        // 8000 ms of app time in all, which these tests rely on for both the cleaning step and the
        // completion step to finish.
        idle(5000)
        idle(3000)
        return activity
    }

    @Test
    fun phoneBoosterEndsSpedUp() = assertEquals("Speed Up Completed",
        runToResult(PhoneBoosterActivity::class.java, "Phone Booster", "Accelerating…").text(R.id.tv_notice))

    @Test
    fun batterySaverEndsSaved() = assertEquals("Battery Saved Completed",
        runToResult(BatterySaverActivity::class.java, "Battery Saver", "Saving…").text(R.id.tv_notice))

    @Test
    fun cpuCoolerEndsCooled() = assertEquals("CPU Cooled Completed",
        runToResult(CpuCoolerActivity::class.java, "CPU Cooler", "Cooling…").text(R.id.tv_notice))

    @Test
    fun resultListsOtherFeaturesSavesUsageAndOpensARow() {
        val activity = runToResult(PhoneBoosterActivity::class.java, "Phone Booster", "Accelerating…")
        val rows = activity.findViewById<RecyclerView>(R.id.rv_selection)
        // tv_name is looked up as nullable because one row has no such view; that row appears as
        // null in the list below.
        val names = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView?>(R.id.tv_name)?.text?.toString()
        }
        assertEquals(listOf("VPN", "Junk Clean", null, "Battery Saver", "CPU Cooler"), names)
        assertTrue(UsageStore.usageDao().getByKey(UsageState.today()).boosterUse)

        // Child 3 is the Battery Saver row in the list checked above, so tapping it must start
        // BatterySaverActivity.
        rows.getChildAt(3).performClick()
        idle(100)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BatterySaverActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun junkCleanScansThenCleansAndShowsCleanedUp() {
        val activity = Robolectric.buildActivity(MireRiaActivity::class.java).setup().get()
        idle(100)
        val rows = activity.findViewById<RecyclerView>(R.id.rv_scan)
        assertEquals(5, rows.childCount)
        val scan = activity.supportFragmentManager.fragments[0] as MireRiaFragment
        // Tapping the first row's selector while the scan still runs shows a Scanning toast and
        // still leaves the item selected.
        rows.getChildAt(0).findViewById<TextView>(R.id.ct_select).performClick()
        assertEquals("Scanning", ShadowToast.getTextOfLatestToast())
        assertTrue(scan.junkScanList[0].isSelect)

        // The cleaners scan on a background thread, about 2 s each.
        val clean = activity.findViewById<TextView>(R.id.btn_clean)
        // A 30 s wall-clock deadline, because the scan runs on real threads; each round moves app
        // time forward and also sleeps so those threads can finish.
        val until = System.currentTimeMillis() + 30_000
        while (!clean.isEnabled && System.currentTimeMillis() < until) {
            idle(50)
            Thread.sleep(50)
        }
        assertTrue(clean.isEnabled)
        assertTrue(clean.text.startsWith("Clean "))
        assertTrue(activity.text(R.id.tv_size).isNotEmpty())
        // Unticking the second row must clear its isSelect flag in the fragment's list.
        rows.getChildAt(1).findViewById<TextView>(R.id.ct_select).performClick()
        assertFalse(scan.junkScanList[1].isSelect)

        clean.performClick()
        idle(100)
        assertEquals("Cleaning…", activity.text(R.id.tv_state))
        idle(5000)
        idle(3000)
        assertEquals("Cleaned Up", activity.text(R.id.tv_notice))
        // Reads the first DataStore snapshot; the clean must have written LAST_CLEAN_TIME by the
        // time the Cleaned Up notice shows.
        val stored = runBlocking {
            SettingsStore.dataStore(activity).data.first()[SettingsStore.LAST_CLEAN_TIME]
        }
        assertNotNull(stored)
    }
}
