/*
 * Checks that ImageManager follows its lifecycle owner: visible is true once the lifecycle has
 * passed start, and false again after stop.
 */
package app.visibility

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisibilityObserverTest {
    @Test
    fun visibleBetweenStartAndStop() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        val images = ImageManager(owner)
        // Moving straight to RESUMED makes the registry dispatch ON_CREATE, ON_START and ON_RESUME
        // in order. Dropping to CREATED then dispatches ON_PAUSE and ON_STOP.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(images.visible)
        owner.registry.currentState = Lifecycle.State.CREATED
        assertFalse(images.visible)
    }
}
