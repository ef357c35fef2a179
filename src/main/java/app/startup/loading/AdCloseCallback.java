package app.startup.loading;

import androidx.fragment.app.s0;

import core.UnitValue;
import functions.ValueSupplier;

/**
 * Both overrides call onAdDone, so the flow continues whichever of a() or e() fires.
 */
public final class AdCloseCallback extends s0 {
    public final ValueSupplier<UnitValue> onAdDone;

    public AdCloseCallback(ValueSupplier<UnitValue> valueSupplier) {
        this.onAdDone = valueSupplier;
    }

    @Override
    public final void a() {
        this.onAdDone.get();
    }

    @Override
    public final void e(String str) {
        this.onAdDone.get();
    }
}
