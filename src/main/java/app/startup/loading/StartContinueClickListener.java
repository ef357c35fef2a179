package app.startup.loading;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.galterex.android.booster.clean.R$id;
import com.galterex.ui.acitvity.StartActivity;

import coroutines.GlobalCoroutineScope;
import intrinsics.NullChecks;
import support.CoroutineSupport;

/**
 * Continue button on the start screen. Nothing at all happens unless the agreement box is ticked.
 */
public final class StartContinueClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public StartContinueClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        NullChecks.checkNotNullParameter(activity, "this$0");
        AppCompatCheckedTextView cb = (AppCompatCheckedTextView) activity.findCachedView(R$id.cb_agree);
        if (cb.isChecked()) {
            // The policy coroutine uses the global scope, so navigating to the main screen right
            // after does not cancel it.
            CoroutineSupport.launch(GlobalCoroutineScope.INSTANCE, null, new StartupPolicyCoroutine(null), 3);
            activity.navigateToMain();
        }
    }
}
