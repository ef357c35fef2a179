/*
 * Handles a Boolean permission result. True calls showAdThenOpenMireRia on the activity. False
 * does nothing, so a denial leaves the user on the current screen with no message.
 */
package app.startup.loading;

import androidx.activity.result.ActivityResultCallback;

import com.galterex.ui.acitvity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ManageStorageResultListener implements ActivityResultCallback {
    public final MainActivity activity;

    public ManageStorageResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        Boolean granted = (Boolean) result;
        MainActivity activity = this.activity;
        int i = MainActivity.defaultMode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null result fails this check before the unboxing in the if below.
        Intrinsics.checkNotNullExpressionValue(granted, "it");
        if (granted) {
            activity.showAdThenOpenMireRia();
        }
    }
}
