/*
 * Continue button of the start screen, which goes on only when the agree checkbox R.id.cb_agree is
 * checked. In that case it launches startupPolicyCoroutine and calls navigateToMain right away.
 * With the box unchecked the click does nothing and shows no message.
 */
package app.startup.loading;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.galterex.android.booster.clean.R;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;

public final class StartContinueClickListener implements View.OnClickListener {
    public final StartActivity activity;

    public StartContinueClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AppCompatCheckedTextView cb = (AppCompatCheckedTextView) activity.findCachedView(R.id.cb_agree);
        if (cb.isChecked()) {
            // The GlobalScope job is not tied to the activity, so it keeps running after
            // navigation, and navigateToMain does not wait for it.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> StartupPolicyCoroutineKt.startupPolicyCoroutine(completion));
            activity.navigateToMain();
        }
    }
}
