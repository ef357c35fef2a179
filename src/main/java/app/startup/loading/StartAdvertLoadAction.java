package app.startup.loading;

import com.galterex.ui.acitvity.StartActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;
import lifecycle.LifecycleScopes;

/**
 * Queues the start-screen ad in the activity's lifecycle scope. When the ad callback fires,
 * StartActivityAction moves to the main screen.
 */
public final class StartAdvertLoadAction extends ArityLambda implements ValueSupplier {
    public final StartActivity activity;

    public StartAdvertLoadAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        StartActivity activity = this.activity;
        StartActivityAction onDone = new StartActivityAction(activity);
        StartActivity.Companion companion = StartActivity.companion;
        LifecycleScopes.scopeOf(activity).launchWhenReady(new StartAdvertCoroutine(activity, onDone, null));
        return UnitValue.INSTANCE;
    }
}
