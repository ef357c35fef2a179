/*
 * Checks that ResultDialogFragment passes the clicked button's id to the fragment-result listener
 * registered under the key named in its arguments. A minimal subclass builds an alert dialog with
 * one OK button whose message comes from the nested arg bundle.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultDialogFragmentTest {
    /**
     * Public and static so the fragment manager can recreate it through its no-argument
     * constructor.
     */
    public static class Confirm extends ResultDialogFragment<Bundle, Bundle> {
        @Override
        public void setupDialog(AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
            // The message text comes from the Bundle the test placed under arg.
            builder.setMessage(getArgLazy().getValue().getString("text")).setPositiveButton("OK", listener);
        }
    }

    @Test
    public void reportsTheClickedButtonUnderItsKey() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        List<Integer> results = new ArrayList<>();
        // Registered on the activity's manager with the activity as lifecycle owner, so results
        // are delivered while it is started.
        manager.setFragmentResultListener("confirm", activity, (key, bundle) -> results.add(bundle.getInt("which")));
        Bundle arg = new Bundle();
        arg.putString("text", "Sure?");
        Bundle args = new Bundle();
        args.putParcelable("arg", arg);
        // result names the key the dialog reports under; it matches the listener's confirm.
        args.putString("result", "confirm");
        Confirm dialog = new Confirm();
        dialog.setArguments(args);
        dialog.show(manager, "confirm");
        // Idling lets the dialog be created before its positive button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), results); // the dismissal after it adds none
    }
}
