package app.startup.loading;

import com.galterex.ui.acitvity.VpnActivity;

import vpn.VpnState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives each new VpnState value and applies it to the activity. While toggling is set, it only
 * stores the value in state.
 */
public final class VpnActivityCallback extends Lambda<Unit> implements Function1<VpnState, Unit> {
    public final VpnActivity activity;

    @Override
    public final Unit invoke(VpnState obj) {
        VpnState vpnState = (VpnState) obj;
        VpnActivity activity = this.activity;
        // While toggling, only remember the state instead of applying it.
        if (activity.toggling) {
            Intrinsics.checkNotNullExpressionValue(vpnState, "it");
            activity.state = vpnState;
        } else {
            Intrinsics.checkNotNullExpressionValue(vpnState, "it");
            activity.updateState(vpnState);
        }
        return Unit.INSTANCE;
    }

    public VpnActivityCallback(VpnActivity activity) {
        super(1);
        this.activity = activity;
    }
}
