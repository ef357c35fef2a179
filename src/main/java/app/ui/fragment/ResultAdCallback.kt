/*
 * Navigates to Battery Saver on CLOSED and FAILED alike; findNavController throws if the fragment
 * is not inside a navigation host.
 */
package app.ui.fragment

import advert.AdResult
import advert.AdResultCallback
import androidx.navigation.fragment.NavHostFragment

/** After the Battery Saver row's ad, whatever its outcome, opens Battery Saver from [fragment]. */
class ResultAdCallback(private val fragment: ResultFragment) : AdResultCallback() {
    override fun onResult(result: AdResult) {
        NavHostFragment.findNavController(fragment).navigate(ResultFragmentDirections.actionResultToBattery())
    }
}
