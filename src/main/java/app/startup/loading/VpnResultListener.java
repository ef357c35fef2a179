/*
 * Handles the ActivityResult that VpnActivity receives. Only RESULT_OK goes on, and it then checks
 * connectivity with NetworkUtils.isNetworkAvailable. When offline it shows a long No network
 * toast. Otherwise it calls toggleVpn.
 */
package app.startup.loading;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galterex.ui.acitvity.VpnActivity;

import kotlin.jvm.internal.Intrinsics;
import support.NetworkUtils;

public final class VpnResultListener implements ActivityResultCallback<ActivityResult> {
    public final VpnActivity activity;

    public VpnResultListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        VpnActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        VpnActivity.Companion companion = VpnActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A cancelled or other result does nothing and shows no message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Connectivity is checked when the result arrives, not when the request was made.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "No network", Toast.LENGTH_LONG).show();
            } else {
                // Reached only when the result is OK and a network is available.
                activity.toggleVpn();
            }
        }
    }
}
