/*
 * Click handler for the battery saver entry. It wraps the activity in a BatterySaverAction and
 * passes it to ensureNotificationEnabled, so the click itself loads no ads and opens no screen.
 */
package app.startup.loading;

import android.view.View;

import com.galterex.ui.acitvity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BatterySaverClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BatterySaverClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int i = MainActivity.defaultMode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.ensureNotificationEnabled(new BatterySaverAction(activity));
    }
}
