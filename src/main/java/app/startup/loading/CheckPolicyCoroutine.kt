/*
 * Reads the stored policy flag once, then either calls onDone or shows the policy views in place
 * of the start views.
 */
package app.startup.loading

import android.view.View
import androidx.constraintlayout.widget.Group
import app.prefs.StartupPrefs
import app.prefs.preferencesOf
import com.galterex.GalteRexApp
import com.galterex.android.booster.clean.R
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map

/** Continues if the policy was accepted, otherwise shows the policy views; stops after the first value. */
suspend fun CoroutineScope.checkPolicyCoroutine(onDone: () -> Unit, activity: StartActivity) {
    // A missing key reads as false, so the policy views stay until acceptance is stored.
    GalteRexApp.appHolder.get().preferencesOf().data
        .map { it[StartupPrefs.POLICY_KEY] ?: false }.collect {
            if (it) onDone() else {
                activity.findViewById<Group>(R.id.group_policy).visibility = View.VISIBLE
                activity.findViewById<Group>(R.id.group_start).visibility = View.GONE
            }
            // Cancelling the scope stops collection after the first value, so later preference
            // edits do not rerun this.
            this.cancel()
        }
}
