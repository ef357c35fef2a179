/*
 * Suspend block that StartAdLoadAction and StartAdvertLoadAction start through launchWhenResumed.
 * It never suspends. It calls AdManager.showAd with the activity, the value 2, a null third
 * argument and an AdCloseCallback wrapping onAdDone, so navigation continues from that callback,
 * not from this coroutine. create makes a fresh copy holding the same activity and callback, and
 * invoke builds one and runs it at once.
 */
package app.startup.loading;

import advert.AdManager;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.galterex.ui.acitvity.StartActivity$showAdvert$1", f = "StartActivity.kt", l = {}, m = "invokeSuspend")
public final class StartAdvertCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StartActivity activity;
    public final Function0<Unit> onAdDone;

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create returns a new instance bound to the given completion, and the cast lets
        // invokeSuspend run on that copy instead of this one.
        return ((StartAdvertCoroutine) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The block has no suspension points, so the only result it sees is the starting one. It
        // throws only if that start was resumed with a failure.
        ResultKt.throwOnFailure(result);
        AdManager.INSTANCE.showAd(this.activity, 2, null, new AdCloseCallback(this.onAdDone));
        return Unit.INSTANCE;
    }

    public StartAdvertCoroutine(StartActivity activity, Function0<Unit> onAdDone, Continuation<? super StartAdvertCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
        this.onAdDone = onAdDone;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StartAdvertCoroutine(this.activity, this.onAdDone, (Continuation) completion);
    }
}
