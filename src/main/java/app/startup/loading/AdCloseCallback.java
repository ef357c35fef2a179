package app.startup.loading;

import adcallback.AdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both overrides call onAdDone, so the flow continues whichever of onAdClosed() or onAdFailed() fires.
 */
public final class AdCloseCallback extends AdLoadCallback {
    public final Function0<Unit> onAdDone;

    public AdCloseCallback(Function0<Unit> onAdDone) {
        this.onAdDone = onAdDone;
    }

    @Override
    public final void onAdClosed() {
        this.onAdDone.invoke();
    }

    @Override
    public final void onAdFailed(String message) {
        this.onAdDone.invoke();
    }
}
