package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.StartActivity;

import context.SuspendCallback;
import core.UnitValue;
import coroutines.ScopeHandle;
import functions.BinaryFunction;
import functions.ValueSupplier;
import support.CoroutineSupport;
import suspendsupport.DebugInfo;
import suspendsupport.SuspendBlock;

/**
 * Suspend block that shows the start-screen ad. onAdDone is passed to AdCloseCallback, which calls
 * it from both of its overrides.
 */
@DebugInfo(c = "com.galterex.ui.acitvity.StartActivity$showAdvert$1", f = "StartActivity.kt", l = {}, m = "invokeSuspend")
public final class StartAdvertCoroutine extends SuspendBlock implements BinaryFunction {
    public final StartActivity activity;
    public final ValueSupplier<UnitValue> onAdDone;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance bound to the new completion, so each invocation runs on
        // its own copy.
        return ((StartAdvertCoroutine) (SuspendCallback) create((ScopeHandle) obj, (SuspendCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resume value is rethrown before any ad is requested.
        CoroutineSupport.throwOnFailure(obj);
        // Does not suspend until the ad closes. Moving on depends entirely on AdCloseCallback
        // calling onAdDone.
        AdManager.INSTANCE.showAd(this.activity, 2, null, new AdCloseCallback(this.onAdDone));
        return UnitValue.INSTANCE;
    }

    public StartAdvertCoroutine(StartActivity startActivity, ValueSupplier<UnitValue> valueSupplier, SuspendCallback<? super StartAdvertCoroutine> completion) {
        super(2, (SuspendCallback) completion);
        this.activity = startActivity;
        this.onAdDone = valueSupplier;
    }

    @Override
    public final SuspendCallback<UnitValue> create(Object obj, SuspendCallback<?> completion) {
        return (SuspendCallback<UnitValue>) (SuspendCallback) new StartAdvertCoroutine(this.activity, this.onAdDone, (SuspendCallback) completion);
    }
}
