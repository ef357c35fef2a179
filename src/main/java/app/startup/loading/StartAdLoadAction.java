package app.startup.loading;

import com.galterex.ui.acitvity.StartActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;
import lifecycle.LifecycleScopes;

/**
 * Queues the start-screen ad in the activity's lifecycle scope. When the ad callback fires,
 * StartAdvertDoneAction moves to the main screen.
 */
public final class StartAdLoadAction extends ArityLambda implements ValueSupplier {
    public final StartActivity activity;

    public StartAdLoadAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        StartActivity activity = this.activity;
        StartAdvertDoneAction onDone = new StartAdvertDoneAction(activity);
        StartActivity.Companion companion = StartActivity.companion;
        LifecycleScopes.scopeOf(activity).launchWhenReady(new StartAdvertCoroutine(activity, onDone, null));
        return UnitValue.INSTANCE;
    }
}
