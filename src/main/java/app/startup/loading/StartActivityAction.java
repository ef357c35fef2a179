package app.startup.loading;

import com.galterex.ui.acitvity.StartActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Zero-argument action that moves from the start screen to the main screen. It has the same body
 * as StartAdvertDoneAction.
 */
public final class StartActivityAction extends ArityLambda implements ValueSupplier {
    public final StartActivity activity;

    public StartActivityAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        activity.navigateToMain();
        return UnitValue.INSTANCE;
    }
}
