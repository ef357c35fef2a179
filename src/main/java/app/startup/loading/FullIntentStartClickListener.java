/*
 * Each click builds an Intent for StartActivity that carries type under DO_TYPE, starts it from
 * the held FullIntentActivity, and finishes that activity.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.FullIntentActivity;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullIntentStartClickListener implements android.view.View.OnClickListener {
    public final FullIntentActivity activity;

    /**
     * Fixed at construction and sent unchanged on each click.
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
        // Runs after startActivity so the hand-over to StartActivity is issued first.
        activity.finish();
    }

    public FullIntentStartClickListener(FullIntentActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
