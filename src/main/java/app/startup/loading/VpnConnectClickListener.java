package app.startup.loading;

import android.view.View;

import com.galterex.ui.acitvity.VpnActivity;

import intrinsics.NullChecks;

/**
 * Connect only calls prepareVpn. toggleVpn is reached from VpnResultListener, on an OK result with
 * network.
 */
public final class VpnConnectClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public VpnConnectClickListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VpnActivity activity = this.activity;
        VpnActivity.Companion companion = VpnActivity.Companion;
        NullChecks.checkNotNullParameter(activity, "this$0");
        activity.prepareVpn();
    }
}
