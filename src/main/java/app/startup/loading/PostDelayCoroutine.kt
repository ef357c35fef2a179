/*
 * Suspends the caller for two seconds without blocking a thread.
 */
package app.startup.loading

import kotlinx.coroutines.delay

internal suspend fun postDelayCoroutine() {
    delay(2_000)
}
