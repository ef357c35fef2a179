package app.startup.loading;

import com.galterex.ui.acitvity.VpnActivity;

import j5.l_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import s7.ya_2;

/**
 * Receives each new l_2 value and applies it to the activity. While toggling is set, it only
 * stores the value in state.
 */
public final class VpnActivityCallback extends Lambda implements Function1 {
    public final VpnActivity activity;

    @Override
    public final Object invoke(Object obj) {
        l_2 vpnState = (l_2) obj;
        VpnActivity activity = this.activity;
        // While toggling, only remember the state instead of applying it.
        if (activity.toggling) {
            ya_2.e(vpnState, "it");
            activity.state = vpnState;
        } else {
            ya_2.e(vpnState, "it");
            activity.updateState(vpnState);
        }
        return Unit.INSTANCE;
    }

    public VpnActivityCallback(VpnActivity activity) {
        super(1);
        this.activity = activity;
    }
}
