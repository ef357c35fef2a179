/*
 * Runs one of two click flows, chosen by the branch number fixed at construction. Branch 0 asks
 * AdManager for the full and native clean ads, then hands StoragePermissionAction to the
 * MainActivity's ensureNotificationEnabled. Any other branch starts two GlobalScope coroutines
 * that nothing waits on or cancels. One runs lastCleanTimeCoroutine and the other runs
 * cleanJunkBlock with the fragment's scan view model. It then sets the shared scan state to 1.
 */
package app.startup.loading;

import android.view.View;

import com.galterex.GalteRexApp;
import com.galterex.ui.acitvity.MainActivity;

import advert.AdManager;
import app.ui.fragment.MireRiaFragment;
import app.viewmodel.ScanViewModel;
import app.ui.fragment.LastCleanTimeCoroutineKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;
import mireria.CleanJunkBlockKt;
import mireria.MireRiaViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Objects;

/**
 * One listener class serves two buttons. Branch 0 expects target to be a MainActivity, and any
 * other branch expects a MireRiaFragment, so a mismatched pair throws ClassCastException on
 * click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int branch;
    public final Object target;

    public ActionClickListener(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                int i = MainActivity.defaultMode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AdManager adManager = AdManager.INSTANCE;
                // Both ad loads are requested before the permission flow starts, and the
                // permission outcome does not gate them.
                adManager.loadFullClean(activity);
                adManager.loadNativeClean(activity);
                activity.ensureNotificationEnabled(new StoragePermissionAction(activity));
                return;
            }
            default: {
                MireRiaFragment fragment = (MireRiaFragment) target;
                int i = MireRiaFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // No dispatcher is given, so GlobalScope falls back to Dispatchers.Default for
                // this job.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LastCleanTimeCoroutineKt.lastCleanTimeCoroutine(continuation));
                MireRiaViewModel viewModel = fragment.getScanViewModel();
                // A null view model throws here, after the first coroutine has been launched but
                // before the clean starts or the scan state changes.
                Objects.requireNonNull(viewModel);
                CoroutineContext dispatcher = Dispatchers.getIO();
                GalteRexApp.AppHolder appHolder = GalteRexApp.appHolder;
                // The clean runs with the app's exception handler added to the dispatcher context
                BuildersKt.launch(GlobalScope.INSTANCE, dispatcher.plus(GalteRexApp.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> CleanJunkBlockKt.cleanJunkBlock(viewModel, continuation));
                // The state is set as soon as the clean is launched, without waiting for it to
                // finish.
                fragment.getSharedViewModel().getScanState().setValue(1);
                return;
            }
        }
    }
}
