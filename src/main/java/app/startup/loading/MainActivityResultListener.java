/*
 * Receives the result delivered to MainActivity but never reads it. Each time, it sets
 * ActivityTracker.suppressStart, runs the activity's pendingAction if notifications are now
 * enabled, and then drops that action.
 */
package app.startup.loading;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.activity.ActivityTracker;

import androidx.core.app.NotificationManagerCompat;

import com.galterex.ui.acitvity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityResultListener implements ActivityResultCallback {
    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int defaultMode = MainActivity.defaultMode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Set on every result, before the notification check, whichever way that check goes.
        ActivityTracker.suppressStart = true;
        // Run the pending action only if the check now passes; it is cleared either way.
        if (((NotificationManagerCompat) activity.notificationManager.getValue()).areNotificationsEnabled()) {
            // Read into a local and null-checked, because no action may be pending when a result
            // arrives.
            Function0<Unit> pendingAction = activity.pendingAction;
            if (pendingAction != null) {
                pendingAction.invoke();
            }
        }
        // Cleared even when notifications stay off, so a refused request discards the action
        // rather than keeping it for a later result.
        activity.pendingAction = null;
    }

    public MainActivityResultListener(MainActivity activity) {
        this.activity = activity;
    }
}
