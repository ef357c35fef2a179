package app.startup.loading;

import android.content.Intent;

import com.galterex.ui.acitvity.MainActivity;
import com.galterex.ui.acitvity.PhoneBoosterActivity;

import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;

/**
 * Last step after the permission check. It starts PhoneBoosterActivity with no extras.
 */
public final class PhoneBoosterLaunchAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public PhoneBoosterLaunchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object get() {
        this.activity.startActivity(new Intent(this.activity, PhoneBoosterActivity.class));
        return UnitValue.INSTANCE;
    }
}
