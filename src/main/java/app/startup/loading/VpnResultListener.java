package app.startup.loading;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galterex.ui.acitvity.VpnActivity;

import intrinsics.NullChecks;
import support.NetworkStatus;

public final class VpnResultListener implements ActivityResultCallback {
    public final VpnActivity activity;

    public VpnResultListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        VpnActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        VpnActivity.Companion companion = VpnActivity.Companion;
        NullChecks.checkNotNullParameter(activity, "this$0");
        // -1 is Activity.RESULT_OK. A cancelled or other result does nothing and shows no message.
        if (result.mResultCode == -1) {
            // With OK but no network, a long toast is shown and the VPN is not toggled.
            if (!NetworkStatus.isConnected(activity)) {
                Toast.makeText(activity, "No network", 1).show();
            } else {
                activity.toggleVpn();
            }
        }
    }
}
