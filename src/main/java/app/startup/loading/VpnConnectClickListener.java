/*
 * Connect button handler that delegates entirely to VpnActivity.prepareVpn and does no network or
 * permission check itself.
 */
package app.startup.loading;

import android.view.View;

import com.galterex.ui.acitvity.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VpnConnectClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public VpnConnectClickListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VpnActivity activity = this.activity;
        VpnActivity.Companion companion = VpnActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.prepareVpn();
    }
}
