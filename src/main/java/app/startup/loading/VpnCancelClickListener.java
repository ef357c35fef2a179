/*
 * Cancel button of VpnActivity. It only calls finish, so this click makes no VPN change.
 */
package app.startup.loading;

import android.view.View;

import com.galterex.ui.acitvity.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VpnCancelClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public VpnCancelClickListener(VpnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VpnActivity.Companion companion = VpnActivity.Companion;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.finish();
    }
}
