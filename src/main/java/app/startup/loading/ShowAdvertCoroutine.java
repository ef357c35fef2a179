/*
 * Coroutine body that asks AdManager to show ad 4 for the held VpnActivity. It runs callback when
 * that ad is closed or fails to show. invoke builds a fresh instance from the completion and
 * drives invokeSuspend directly. create makes the same kind of copy for the coroutine machinery.
 * The body never suspends and always returns Unit.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.VpnActivity;

import advert.AdManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.galterex.ui.acitvity.VpnActivity$showAdvert$1", f = "VpnActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowAdvertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VpnActivity activity;

    public final Function0<Unit> callback;

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // A new instance for each run keeps that run's continuation apart from others; activity
        // and callback are shared.
        ShowAdvertCoroutine coroutine = new ShowAdvertCoroutine(activity, callback, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result holds a failure, before any ad work starts.
        kotlin.ResultKt.throwOnFailure(result);
        // Both overrides call callback, so the caller's next step runs whether or not the ad was
        // shown. The failure message is ignored.
        AdManager.INSTANCE.showAd(activity, 4, null, new adcallback.AdLoadCallback() {
            @Override
            public final void onAdClosed() {
                callback.invoke();
            }

            @Override
            public final void onAdFailed(String message) {
                callback.invoke();
            }
        });
        return Unit.INSTANCE;
    }

    public ShowAdvertCoroutine(VpnActivity activity, Function0<Unit> callback, Continuation<? super ShowAdvertCoroutine> continuation) {
        // Arity 2 matches the scope and continuation pair that invoke takes.
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.callback = callback;
    }


    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowAdvertCoroutine(activity, callback, (Continuation) completion);
    }
}
