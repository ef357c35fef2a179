/*
 * Forwards the click to the activity's back dispatcher; requireActivity throws if the fragment is
 * detached.
 */
package app.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The screen's back button: does what the system back does there. */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
