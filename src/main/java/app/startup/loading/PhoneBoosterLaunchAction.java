/*
 * Last step of the phone booster chain. It starts PhoneBoosterActivity from the stored
 * MainActivity with an explicit intent and returns Unit. PhoneBoosterAction builds it and passes
 * it to MainActivity.showAdThen.
 */
package app.startup.loading;

import android.content.Intent;

import com.galterex.ui.acitvity.MainActivity;
import com.galterex.ui.acitvity.PhoneBoosterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneBoosterLaunchAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public PhoneBoosterLaunchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.startActivity(new Intent(this.activity, PhoneBoosterActivity.class));
        return Unit.INSTANCE;
    }
}
