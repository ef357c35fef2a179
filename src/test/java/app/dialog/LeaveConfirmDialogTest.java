/*
 * Shows a fresh LeaveConfirmDialog once per button, clicks that button and checks that the dialog
 * is gone each time, while the leave callback ran only once over all three, for btn_leave.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.galterex.android.booster.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LeaveConfirmDialogTest {
    @Test
    public void onlyLeaveRunsTheCallbackAndEveryButtonDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        // An array so the lambda can change the count, since Java lambdas capture only effectively
        // final locals.
        int[] left = {0};
        for (int button : new int[] {R.id.btn_stay, R.id.btn_close, R.id.btn_leave}) {
            LeaveConfirmDialog dialog = new LeaveConfirmDialog();
            dialog.setOnLeaveCallback(() -> {
                left[0]++;
                // The callback is a Kotlin function returning Unit, so the Java lambda must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            dialog.showSafely(manager);
            // Idling the main looper lets the pending fragment transaction run, so requireView has
            // a view to click.
            shadowOf(Looper.getMainLooper()).idle();
            dialog.requireView().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A null lookup by the LeaveConfirmDialog tag means the click removed the dialog.
            assertNull(manager.findFragmentByTag("LeaveConfirmDialog"));
        }
        assertEquals(1, left[0]);
    }
}
