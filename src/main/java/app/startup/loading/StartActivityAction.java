/*
 * Calls navigateToMain on the stored StartActivity and returns Unit. StartAdvertLoadAction passes
 * it to StartAdvertCoroutine, which wraps it in AdCloseCallback to run once the start ad ends.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final StartActivity activity;

    public StartActivityAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        StartActivity activity = this.activity;
        StartActivity.Companion companion = StartActivity.companion;
        activity.navigateToMain();
        return Unit.INSTANCE;
    }
}
