/*
 * Same flow as a launch click: each click starts StartActivity with type as DO_TYPE and then
 * finishes the held FullIntentActivity.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.FullIntentActivity;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullIntentRestartClickListener implements android.view.View.OnClickListener {
    public final FullIntentActivity activity;

    /**
     * The value sent as the DO_TYPE extra on every click.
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
        // Calling finish last removes this screen after the StartActivity request has been made.
        activity.finish();
    }

    public FullIntentRestartClickListener(FullIntentActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
