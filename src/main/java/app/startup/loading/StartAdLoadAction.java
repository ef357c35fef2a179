/*
 * Schedules the start-screen ad through launchWhenResumed on the activity's lifecycle scope. The
 * show call waits until the activity is resumed and is dropped if the lifecycle is destroyed
 * first. StartAdvertDoneAction then navigates to main.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;

public final class StartAdLoadAction extends Lambda<Unit> implements Function0<Unit> {
    public final StartActivity activity;

    public StartAdLoadAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        StartActivity activity = this.activity;
        StartAdvertDoneAction onDone = new StartAdvertDoneAction(activity);
        StartActivity.Companion companion = StartActivity.companion;
        // Passing null as the completion gives a template instance, and the lifecycle scope
        // creates the running copy from it.
        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new StartAdvertCoroutine(activity, onDone, null));
        return Unit.INSTANCE;
    }
}
