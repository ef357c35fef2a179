/*
 * Finishes the held OutCleanActivity on every click; the clicked view is not used.
 */
package app.startup.loading;

import android.app.Activity;

import com.galterex.ui.acitvity.OutCleanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OutCleanCloseClickListener implements android.view.View.OnClickListener {
    public final OutCleanActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        Activity activity = this.activity;
        int defaultIndex = OutCleanActivity.DEFAULT_INDEX;
        // Throws if the listener was built with a null activity, before finish can run.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public OutCleanCloseClickListener(OutCleanActivity activity) {
        this.activity = activity;
    }
}
