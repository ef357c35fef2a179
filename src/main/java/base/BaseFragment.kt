/*
 * Common base for fragments: initData is an empty hook, and navigateBack ends the whole host
 * activity, doing nothing once the fragment is detached.
 */
package base

import androidx.fragment.app.Fragment

/** Base of the app's screen fragments. */
open class BaseFragment : Fragment() {

    /** Hook for loading the screen's data, called by subclasses from onCreate. */
    open fun initData() {
    }

    /** Leaves the screen: finishes the host activity. */
    fun navigateBack() {
        activity?.finish()
    }
}
