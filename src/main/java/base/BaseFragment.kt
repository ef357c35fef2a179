package base

import androidx.fragment.app.Fragment

/** Base of the app's screen fragments. */
open class BaseFragment : Fragment() {

    /** Leaves the screen: finishes the host activity. */
    fun navigateBack() {
        activity?.finish()
    }
}
