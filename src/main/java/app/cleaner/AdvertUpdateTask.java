/*
 * Completion listener that reloads remote settings through AdvertConfigLoader only when its task
 * succeeded with a true result; a failed task or a false result leaves the settings as they were.
 */
package app.cleaner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertUpdateTask implements OnCompleteListener<Boolean> {

    public static final AdvertUpdateTask INSTANCE;

    static {
        AdvertUpdateTask advertUpdateTask = new AdvertUpdateTask();
        INSTANCE = advertUpdateTask;
    }

    /**
     * Integer arithmetic: (10, 3, 4, 1) gives 30 / 4 = 7, plus 1 = 8; a zero divisor throws
     * ArithmeticException.
     */
    public static final int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return ((value * multiplier) / divisor) + offset;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        AdvertConfigLoader advertConfigLoader = AdvertConfigLoader.INSTANCE;
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Boolean updated = (Boolean) task.getResult();
            Intrinsics.checkNotNullExpressionValue(updated, "updated");
            if (updated.booleanValue()) {
                AdvertConfigLoader.loadRemoteConfig();
            }
        }
    }
}
