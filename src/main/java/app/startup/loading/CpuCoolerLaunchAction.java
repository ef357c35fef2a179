/*
 * Last step of the CPU cooler chain. It starts CpuCoolerActivity from the stored MainActivity with
 * an explicit intent and returns Unit. CpuCoolerAction builds it and passes it to
 * MainActivity.showAdThen.
 */
package app.startup.loading;

import android.content.Intent;

import com.galterex.ui.acitvity.CpuCoolerActivity;
import com.galterex.ui.acitvity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CpuCoolerLaunchAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public CpuCoolerLaunchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.startActivity(new Intent(this.activity, CpuCoolerActivity.class));
        return Unit.INSTANCE;
    }
}
