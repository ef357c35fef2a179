package app.startup.loading;

import android.app.Activity;

import base.BaseFragment;
import app.ui.fragment.CompleteFragment;

import com.galterex.ui.acitvity.FullIntentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 finishes the FullIntentActivity, and any other kind closes the CompleteFragment through
 * navigateBack. target must be of the type its kind expects, or the cast throws
 * ClassCastException.
 */
public final class FullIntentDialogClickListener implements android.view.View.OnClickListener {
    // Selects which of the two click handlers this instance runs.
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                Activity activity = (FullIntentActivity) this.target;
                int requestCode = FullIntentActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            default: {
                CompleteFragment fragment = (CompleteFragment) this.target;
                int defaultState = CompleteFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.navigateBack();
                break;
            }
        }
    }

    public FullIntentDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
