/*
 * Works like LoadingFinishAction but hands checkPolicyCoroutine a StartAdvertLoadAction;
 * loadingDelayCoroutine passes it to the 10_500 progress animation.
 */
package app.startup.loading

import androidx.lifecycle.lifecycleScope
import com.galterex.ui.acitvity.StartActivity
import kotlinx.coroutines.launch

internal class LoadingTimeoutAction(private val activity: StartActivity) : () -> Unit {
    override fun invoke() {
        val loadAction = StartAdvertLoadAction(activity)

        activity.lifecycleScope.launch {
            checkPolicyCoroutine(loadAction, activity)
        }
    }
}
