package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.MainActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Both clean ads are loaded first. Battery saver opens only through requestPermissionThen with
 * BatterySaverLaunchAction.
 */
public final class BatterySaverAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public BatterySaverAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadFullClean(this.activity);
        adManager.loadNativeClean(this.activity);
        MainActivity activity = this.activity;
        MainActivity.requestPermissionThen(activity, new BatterySaverLaunchAction(activity));
        return UnitValue.INSTANCE;
    }
}
