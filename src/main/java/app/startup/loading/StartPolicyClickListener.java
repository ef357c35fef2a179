/*
 * Opens PolicyActivity from the start screen with an explicit intent. Unlike
 * StartContinueClickListener it ignores the agree checkbox, so the policy can be opened before
 * agreeing.
 */
package app.startup.loading;

import android.content.Intent;
import android.view.View;

import com.galterex.ui.acitvity.PolicyActivity;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartPolicyClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public StartPolicyClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, PolicyActivity.class));
    }
}
