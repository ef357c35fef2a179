package app.startup.loading;

import adcallback.AdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both overrides call onAdDone, so the flow continues whichever of a() or e() fires.
 */
public final class AdCloseCallback extends AdLoadCallback {
    public final Function0<Unit> onAdDone;

    public AdCloseCallback(Function0<Unit> valueSupplier) {
        this.onAdDone = valueSupplier;
    }

    @Override
    public final void a() {
        this.onAdDone.invoke();
    }

    @Override
    public final void e(String str) {
        this.onAdDone.invoke();
    }
}
