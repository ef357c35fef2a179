package app.startup.loading;

import android.content.Intent;

import com.galterex.ui.acitvity.CpuCoolerActivity;
import com.galterex.ui.acitvity.MainActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Last step after the permission check. It starts CpuCoolerActivity with no extras.
 */
public final class CpuCoolerLaunchAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public CpuCoolerLaunchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        this.activity.startActivity(new Intent(this.activity, CpuCoolerActivity.class));
        return UnitValue.INSTANCE;
    }
}
