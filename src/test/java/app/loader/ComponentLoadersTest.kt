/*
 * Checks that ComponentLoaders.forOwner, given an activity, returns an OwnerLoader bound to that
 * activity's ViewModelStore, and that dump prints one line naming the owner.
 */
package app.loader

import androidx.activity.ComponentActivity
import java.io.PrintWriter
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentLoadersTest {
    @Test
    fun forOwnerKeepsTheOwnersStore() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val loaders = ComponentLoaders.forOwner(activity) as OwnerLoader
        assertEquals(activity.viewModelStore, loaders.viewModelStore)
        val out = StringWriter()
        loaders.dump("  ", PrintWriter(out, true))
        // The expected output is the given prefix, the fixed text and the activity's toString,
        // ending in a newline.
        assertEquals("  ComponentLoaders in $activity\n", out.toString())
    }
}
