/*
 * Holds factory methods only, behind a private constructor. Each call returns a new
 * ActionOnlyNavDirections that carries the action id and no arguments; the three actions differ
 * only in that id.
 */
package app.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galterex.android.booster.clean.R

/** The actions of ResultFragment in res/xml/nav_result.xml. */
class ResultFragmentDirections private constructor() {
    companion object {
        fun actionResultToBoost(): NavDirections = ActionOnlyNavDirections(R.id.action_result_to_boost)

        fun actionResultToBattery(): NavDirections = ActionOnlyNavDirections(R.id.action_result_to_battery)

        fun actionResultToCooler(): NavDirections = ActionOnlyNavDirections(R.id.action_result_to_cooler)
    }
}
