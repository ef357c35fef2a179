/*
 * Holds a reason and a stack text and logs both at error level; a null reason logs as "null".
 */
package app.report

import android.util.Log

/**
 * An "application not responding" report: the reason and the main thread's stack (a JSON array of
 * frames).
 */
class AnrReport(val reason: String?, val callStack: String) {
    /** Writes the report to the log. */
    fun record() {
        Log.e("AnrReport", "$reason: $callStack")
    }
}
