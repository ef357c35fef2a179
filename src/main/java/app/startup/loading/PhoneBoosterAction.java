package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.MainActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Both clean ads are loaded first. Phone booster opens only through requestPermissionThen with
 * PhoneBoosterLaunchAction.
 */
public final class PhoneBoosterAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public PhoneBoosterAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadFullClean(this.activity);
        adManager.loadNativeClean(this.activity);
        MainActivity activity = this.activity;
        MainActivity.requestPermissionThen(activity, new PhoneBoosterLaunchAction(activity));
        return UnitValue.INSTANCE;
    }
}
