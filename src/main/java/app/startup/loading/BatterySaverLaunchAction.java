/*
 * Last step of the battery saver chain. It starts BatterySaverActivity from the stored
 * MainActivity with an explicit intent and returns Unit. BatterySaverAction builds it and passes
 * it to MainActivity.showAdThen.
 */
package app.startup.loading;

import android.content.Intent;

import com.galterex.ui.acitvity.BatterySaverActivity;
import com.galterex.ui.acitvity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BatterySaverLaunchAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public BatterySaverLaunchAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.startActivity(new Intent(this.activity, BatterySaverActivity.class));
        return Unit.INSTANCE;
    }
}
