/*
 * Finishes the held PolicyActivity on any click; the clicked view is never read.
 */
package app.startup.loading;

import android.app.Activity;

import com.galterex.ui.acitvity.PolicyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PolicyCloseClickListener implements android.view.View.OnClickListener {
    public final PolicyActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        Activity activity = this.activity;
        int defaultIndex = PolicyActivity.DEFAULT_INDEX;
        // A null activity throws here, so finish is never called on null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    public PolicyCloseClickListener(PolicyActivity activity) {
        this.activity = activity;
    }
}
