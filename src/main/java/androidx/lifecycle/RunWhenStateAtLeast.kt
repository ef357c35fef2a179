// PausingDispatcher and LifecycleController are internal to lifecycle-runtime-ktx.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs block on a pausing dispatcher and returns block's result. The controller pauses the
 * dispatcher's queue while the lifecycle is below minState and resumes it once the lifecycle
 * reaches that state.
 */
internal suspend fun <T> runWhenStateAtLeast(scope: CoroutineScope,lifecycle: Lifecycle,minState: Lifecycle.State,block: suspend CoroutineScope.() -> T): T {
    // A scope without a Job fails here, before any controller exists.
    val parentJob = scope.coroutineContext[Job] ?: throw IllegalStateException("when[State] methods should have a parent job")
    val dispatcher = PausingDispatcher()
    // Created before withContext, so the queue already follows the lifecycle's current state when
    // block is dispatched.
    val controller = LifecycleController(lifecycle, minState, dispatcher.dispatchQueue, parentJob)
    try {
        return withContext(dispatcher, block)
    } finally {
        // Runs even when block throws or is cancelled.
        controller.finish()
    }
}
