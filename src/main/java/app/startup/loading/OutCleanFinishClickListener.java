/*
 * Each click finishes the held OutCleanActivity; the view argument is ignored.
 */
package app.startup.loading;

import android.app.Activity;

import com.galterex.ui.acitvity.OutCleanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OutCleanFinishClickListener implements android.view.View.OnClickListener {
    public final OutCleanActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        Activity activity = this.activity;
        int defaultIndex = OutCleanActivity.DEFAULT_INDEX;
        // Fails at once if activity is null, so finish is reached only with a real activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public OutCleanFinishClickListener(OutCleanActivity activity) {
        this.activity = activity;
    }
}
