/*
 * Tests the ANR check by replacing ActivityManager's error-state list with a Robolectric shadow
 * the test fills in, then reading what was logged under the AnrReport tag.
 */
package app.anr

import android.app.ActivityManager
import android.app.ActivityManager.ProcessErrorStateInfo
import android.content.Context
import android.os.Process
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowLog

/**
 * Returns whatever the test stored in errors instead of asking the system, so each test controls
 * which processes look stuck.
 */
@Implements(ActivityManager::class)
class ErrorStateShadow : ShadowActivityManager() {
    @Implementation
    protected fun getProcessesInErrorState(): List<ProcessErrorStateInfo> = errors

    companion object {
        /**
         * Kept in the companion so the test can set it before the shadowed manager is fetched.
         */
        var errors = listOf<ProcessErrorStateInfo>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ErrorStateShadow::class])
class AnrDetectorTest {
    private fun process(uid: Int) = ProcessErrorStateInfo().apply {
        condition = ProcessErrorStateInfo.NOT_RESPONDING
        this.uid = uid
        shortMsg = "stuck"
    }

    @Test
    fun reportsEachDistinctStackOnce() {
        // One entry belongs to another uid and one to this process; with a single report expected,
        // only this process's entry counts.
        ErrorStateShadow.errors = listOf(process(Process.myUid() + 1), process(Process.myUid()))
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Checking twice with the same stuck state still yields one report, so a repeated entry is
        // not logged again.
        repeat(2) { AnrDetector.checkMainThreadAnr(am) }
        val reports = ShadowLog.getLogsForTag("AnrReport")
        assertEquals(1, reports.size)
        // The report starts with the short message, a colon and a bracketed, quoted entry.
        assertTrue(reports[0].msg.startsWith("stuck: [\""))
    }
}
