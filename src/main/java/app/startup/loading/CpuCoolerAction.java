package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.MainActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Both clean ads are loaded first. CPU cooler opens only through requestPermissionThen with
 * CpuCoolerLaunchAction.
 */
public final class CpuCoolerAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public CpuCoolerAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadFullClean(this.activity);
        adManager.loadNativeClean(this.activity);
        MainActivity activity = this.activity;
        MainActivity.requestPermissionThen(activity, new CpuCoolerLaunchAction(activity));
        return UnitValue.INSTANCE;
    }
}
