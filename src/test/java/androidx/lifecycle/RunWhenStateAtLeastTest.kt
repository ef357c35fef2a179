/*
 * Checks runWhenStateAtLeast with a hand-made LifecycleOwner whose registry the test moves between
 * states, running the coroutine on the main dispatcher and pumping the paused main looper to let
 * waiting work run.
 */
package androidx.lifecycle

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunWhenStateAtLeastTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun runsOnlyWhileAtLeastTheState() {
        owner.registry.currentState = Lifecycle.State.CREATED
        var ran = false
        // Dispatchers.Main.immediate starts the block at once on the test's main thread; the fresh
        // Job in the scope is the parent runWhenStateAtLeast requires, as the second test shows.
        CoroutineScope(Dispatchers.Main.immediate + Job()).launch {
            runWhenStateAtLeast(this, owner.registry, Lifecycle.State.STARTED) { ran = true }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // In CREATED the block is held back; moving to STARTED and draining the looper lets it
        // run.
        assertFalse(ran)
        owner.registry.currentState = Lifecycle.State.STARTED
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun failsWithoutAParentJob() {
        val error = assertThrows(IllegalStateException::class.java) {
            // GlobalScope carries no Job in its context, so the call fails at once with this
            // IllegalStateException, which runBlocking rethrows.
            runBlocking { runWhenStateAtLeast(GlobalScope, owner.registry, Lifecycle.State.STARTED) { } }
        }
        assertEquals("when[State] methods should have a parent job", error.message)
    }
}
