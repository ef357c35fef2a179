package app.startup.loading;

import adcallback.AdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both overrides run the same callback, so it fires on either path. The string passed to onAdFailed is
 * ignored.
 */
public final class RunnableFragmentCallback extends AdLoadCallback {
    public final Function0<Unit> callback;

    @Override
    public final void onAdClosed() {
        callback.invoke();
    }

    @Override
    public final void onAdFailed(String message) {
        callback.invoke();
    }

    public RunnableFragmentCallback(Function0<Unit> callback) {
        super();
        this.callback = callback;
    }
}
