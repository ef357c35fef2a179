/*
 * Forwards a click to the ct_content layout of the held OutCleanActivity by calling callOnClick,
 * so the click runs whatever listener that layout has.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.OutCleanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OutCleanContentClickListener implements android.view.View.OnClickListener {
    public final OutCleanActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        OutCleanActivity activity = this.activity;
        int defaultIndex = OutCleanActivity.DEFAULT_INDEX;
        // A null activity fails here, before the layout is looked up.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((androidx.constraintlayout.widget.ConstraintLayout) activity.findCachedView(com.galterex.android.booster.clean.R.id.ct_content)).callOnClick();
    }

    public OutCleanContentClickListener(OutCleanActivity activity) {
        this.activity = activity;
    }
}
