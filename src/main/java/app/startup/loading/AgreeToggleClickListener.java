/*
 * Flips the agree checkbox on the StartActivity on each click, finding it through findCachedView
 * with R.id.cb_agree.
 */
package app.startup.loading;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.galterex.android.booster.clean.R;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AgreeToggleClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public AgreeToggleClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The cast requires the cached view to be an AppCompatCheckedTextView.
        // StartContinueClickListener reads the checked state of this same view.
        AppCompatCheckedTextView cb = (AppCompatCheckedTextView) activity.findCachedView(R.id.cb_agree);
        cb.toggle();
    }
}
