/*
 * Decides from a snapshot of a thread's stack whether the thread is running app code.
 */
package app.util

/**
 * Picks the threads whose stacks are worth an ANR report.
 */
object ThreadFilter {
    /**
     * A thread with an empty stack, or with only frames under these prefixes, is not reported.
     */
    private val platformPackages = listOf(
        "java.", "javax.", "jdk.", "sun.", "dalvik.", "libcore.", "android.", "androidx.",
        "com.android.", "kotlin.", "kotlinx."
    )

    /** True when the thread's stack holds a frame of the app's own code, not only platform code. */
    @JvmStatic
    fun shouldReport(thread: Thread): Boolean =
        thread.stackTrace.any { frame -> platformPackages.none { frame.className.startsWith(it) } }
}
