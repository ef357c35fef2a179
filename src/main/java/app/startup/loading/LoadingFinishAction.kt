/*
 * As a no-argument function, it starts checkPolicyCoroutine with a StartAdLoadAction on the
 * activity's lifecycleScope, so the check is cancelled along with that scope.
 */
package app.startup.loading

import androidx.lifecycle.lifecycleScope
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.launch

internal class LoadingFinishAction(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        val loadAction = StartAdLoadAction(activity)

        activity.lifecycleScope.launch {
            checkPolicyCoroutine(loadAction, activity)
        }
    }
}
