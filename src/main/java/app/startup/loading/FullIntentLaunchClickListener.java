/*
 * On click, opens StartActivity from the held FullIntentActivity, passing type as the DO_TYPE
 * extra, and then finishes that activity.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.FullIntentActivity;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullIntentLaunchClickListener implements android.view.View.OnClickListener {
    public final FullIntentActivity activity;

    /**
     * Put under DO_TYPE exactly as given; StartActivity decides what it means.
     */
    public final String type;

    @Override
    public final void onClick(android.view.View view) {
        FullIntentActivity activity = this.activity;
        String type = this.type;
        int requestCode = FullIntentActivity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        android.content.Intent intent = new android.content.Intent(activity, StartActivity.class);
        intent.putExtra("DO_TYPE", type);
        activity.startActivity(intent);
        // Finishing comes after startActivity, so the new screen is already requested when this
        // one closes.
        activity.finish();
    }

    public FullIntentLaunchClickListener(FullIntentActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
