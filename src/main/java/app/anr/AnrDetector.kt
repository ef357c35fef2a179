/*
 * Reports the app's own "not responding" state by recording the main thread's current stack.
 * Running the shared AnrCheckTask gets the ActivityManager from the app context and passes it to
 * checkMainThreadAnr. That method keeps only NOT_RESPONDING entries with this process's uid and
 * turns the main-thread stack into a JSON array string. It skips a string equal to the last one
 * recorded or rejected by ThreadFilter, and otherwise stores it in lastStackTrace and records an
 * AnrReport.
 */
package app.anr

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process

import app.report.AnrReport
import app.util.ThreadFilter
import com.galterex.GalteRexApp

import org.json.JSONArray

import java.util.concurrent.Executors

import safety.CrashGuard

object AnrDetector {
    @SuppressLint("StaticFieldLeak")
    val executor = Executors.newSingleThreadScheduledExecutor()
    @SuppressLint("StaticFieldLeak")
    val reporter: Runnable = AnrCheckTask.instance

    /**
     * Runs one check and does nothing while CrashGuard.isDisabled(this) is true.
     */
    internal class AnrCheckTask private constructor() : Runnable {
        override fun run() {
            if (CrashGuard.isDisabled(this)) {
                return
            }
            try {
                val am =
                    GalteRexApp.getContext().getSystemService(Context.ACTIVITY_SERVICE)
                            // A null or non-ActivityManager service throws here and is dropped
                            // silently by the Exception branch. Only non-Exception throwables
                            // reach CrashGuard.report.
                            as? ActivityManager
                        ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")
                checkMainThreadAnr(am)
            } catch (ex: Exception) {
                // 如果getSystemService 失败，这里会捕获
            } catch (e: Throwable) {
                CrashGuard.report(e, this)
            }
        }

        companion object {
            @SuppressLint("StaticFieldLeak")
            val instance = AnrCheckTask()
        }
    }

    /**
     * Read once when the object loads; error entries under any other uid are ignored.
     */
    private val uid = Process.myUid()
    /**
     * Starts empty and changes only after a stack passes every filter, so the same stack seen
     * again yields one report, not many.
     */
    private var lastStackTrace = ""

    @JvmStatic
    fun checkMainThreadAnr(am: ActivityManager) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state, so nothing is recorded.
            val processes = am.processesInErrorState ?: return
            for (process in processes) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    continue
                }
                if (process.uid != uid) {
                    continue
                }
                // The stack always comes from this process's main thread, whichever entry matched,
                // so a second matching entry usually hits the duplicate check.
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = mainThread.stackTrace
                val frames = JSONArray()
                for (stackTraceElement in stackTrace) {
                    frames.put(stackTraceElement.toString())
                }
                // Example: a single frame a.C.run(C.kt:10) becomes ["a.C.run(C.kt:10)"].
                val currentStackTrace = frames.toString()
                if (currentStackTrace == lastStackTrace) {
                    continue
                }
                // A filtered stack does not update lastStackTrace, so ThreadFilter sees it again
                // on the next check.
                if (!ThreadFilter.shouldReport(mainThread)) {
                    continue
                }
                lastStackTrace = currentStackTrace
                val anrReport = AnrReport(process.shortMsg, currentStackTrace)
                anrReport.record()
            }
        } catch (e: Throwable) {
            // Any throwable here, including one from record(), goes to CrashGuard with the class
            // as its source.
            CrashGuard.report(e, AnrDetector::class.java)
        }
    }
}
