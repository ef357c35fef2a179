/*
 * Runs one of two click handlers, picked by kind when the listener is built. Kind 0 forwards the
 * click to the ct_content layout of a FullIntentActivity through callOnClick. Any other kind
 * closes a ProtectPromptDialog through dismissSafely. The clicked view itself is never read.
 */
package app.startup.loading;

import app.dialog.ProtectPromptDialog;
import app.dialog.BaseDialogFragment;

import com.galterex.ui.acitvity.FullIntentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FullIntentContentClickListener implements android.view.View.OnClickListener {
    // Selects which of the two click handlers this instance runs.
    public final int kind;

    /**
     * Holds the FullIntentActivity for kind 0 and the ProtectPromptDialog for any other kind. A
     * mismatch throws ClassCastException at click time, not in the constructor.
     */
    public final Object target;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                FullIntentActivity activity = (FullIntentActivity) this.target;
                int requestCode = FullIntentActivity.requestCode;
                // A null target passes the cast but fails this check, so nothing runs after it.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((androidx.constraintlayout.widget.ConstraintLayout) activity.findCachedView(com.galterex.android.booster.clean.R.id.ct_content)).callOnClick();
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

    public FullIntentContentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
