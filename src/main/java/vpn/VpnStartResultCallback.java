/*
 * One shared instance serves every registration, since the callback keeps no fields; only a result
 * of exactly TRUE logs, while false or null passes without a trace.
 */
package vpn;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result of starting the VPN service: true means it was not started. The screen learns the
 * outcome from the service's state, so this only logs a failed start.
 */
public final class VpnStartResultCallback implements ActivityResultCallback<Boolean> {
    public static final VpnStartResultCallback INSTANCE = new VpnStartResultCallback();

    @Override
    public void onActivityResult(Boolean failed) {
        if (Boolean.TRUE.equals(failed)) {
            Log.w("VpnActivity", "VPN service not started");
        }
    }
}
