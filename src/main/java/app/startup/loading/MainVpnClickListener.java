/*
 * Dispatches a click by kind. Kind 0 calls AdManager.loadAd with 10 for the MainActivity and opens
 * VpnActivity straight away, without waiting for the load. Any other kind has the ResultFragment
 * call showAdThen with 6 and a ResultAdCallback built on the same fragment.
 */
package app.startup.loading;

import advert.AdManager;

import app.ui.fragment.ResultAdCallback;
import app.ui.fragment.ResultFragment;

import com.galterex.ui.acitvity.MainActivity;
import com.galterex.ui.acitvity.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainVpnClickListener implements android.view.View.OnClickListener {
    // Selects which of the two click handlers this instance runs.
    public final int kind;

    /**
     * A MainActivity for kind 0 and a ResultFragment otherwise. A wrong type throws
     * ClassCastException when clicked.
     */
    public final Object target;

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                int defaultMode = MainActivity.defaultMode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only requests the load; the next line starts VpnActivity without waiting for it.
                AdManager.INSTANCE.loadAd(activity, 10, null);
                activity.startActivity(new android.content.Intent(activity, VpnActivity.class));
                break;
            }
            default: {
                ResultFragment fragment = (ResultFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // What happens after the ad is handled is left to ResultAdCallback.
                fragment.showAdThen(6, new ResultAdCallback(fragment));
                break;
            }
        }
    }

    public MainVpnClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
