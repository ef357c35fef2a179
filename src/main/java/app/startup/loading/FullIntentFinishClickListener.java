/*
 * Picks a click handler by kind: kind 0 finishes the FullIntentActivity held in target, and any
 * other kind closes a ProtectPromptDialog through dismissSafely. The view argument is ignored.
 */
package app.startup.loading;

import android.app.Activity;

import app.dialog.ProtectPromptDialog;
import app.dialog.BaseDialogFragment;

import com.galterex.ui.acitvity.FullIntentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullIntentFinishClickListener implements android.view.View.OnClickListener {
    // Selects which of the two click handlers this instance runs.
    public final int kind;

    /**
     * Must be a FullIntentActivity when kind is 0 and a ProtectPromptDialog otherwise. The cast in
     * onClick throws ClassCastException if the types do not match.
     */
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
                BaseDialogFragment dialog = (ProtectPromptDialog) this.target;
                int argDefault = ProtectPromptDialog.ARG_DEFAULT;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismissSafely();
                break;
            }
        }
    }

    public FullIntentFinishClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
