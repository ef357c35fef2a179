/*
 * Base activity that adds a per-instance view cache and swaps fragments into one container.
 */
package base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galterex.android.booster.clean.R

/** Base of the app's activities: cached view lookups and the fragment container. */
open class BaseActivity : AppCompatActivity() {

    private val viewCache = HashMap<Int, View>()

    /** Finds a view by id, caching it; a missing id is not cached and gives null. */
    fun findCachedView(id: Int): View? {
        // A found view stays cached for the activity's life; a miss is looked up again on every
        // call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /** Shows [fragment] in the layout's `fragment_container`, replacing the one shown before. */
    fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss does not throw after the state has been saved, but such a change
        // may be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}
