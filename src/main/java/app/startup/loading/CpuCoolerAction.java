/*
 * Step handed to ensureNotificationEnabled by CpuCoolerClickListener. It returns Unit so it can
 * serve as a Function0.
 */
package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Both clean ads are loaded first. CPU cooler opens only through showAdThen with
 * CpuCoolerLaunchAction.
 */
public final class CpuCoolerAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public CpuCoolerAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AdManager adManager = AdManager.INSTANCE;
        adManager.loadFullClean(this.activity);
        adManager.loadNativeClean(this.activity);
        MainActivity activity = this.activity;
        // The same activity hosts showAdThen and is the context that CpuCoolerLaunchAction starts
        // the new screen from.
        MainActivity.showAdThen(activity, new CpuCoolerLaunchAction(activity));
        return Unit.INSTANCE;
    }
}
