/*
 * Chooses how to get storage access before the junk-clean screen, based on API level.
 * ActionClickListener's first branch hands it to ensureNotificationEnabled. On R and above the
 * all-files check decides between a prompt dialog and showAdThenOpenMireRia. Below R, a granted
 * WRITE_EXTERNAL_STORAGE leads to the same call. When it is not granted, the code either shows a
 * toast or launches the activity's permissionLauncher.
 */
package app.startup.loading;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.dialog.ExitPromptDialog;
import com.galterex.ui.acitvity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoragePermissionAction extends Lambda implements Function0 {
    public final MainActivity activity;

    public StoragePermissionAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // API 30+ uses the all-files-access grant instead of the runtime write permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Not yet granted. The dialog's go callback leads to the system grant screen.
            if (!Environment.isExternalStorageManager()) {
                ExitPromptDialog dialog = new ExitPromptDialog();
                // The dialog is passed in so ManageStorageRequestAction can dismiss it after
                // trying to open settings.
                dialog.onGoCallback = new ManageStorageRequestAction(dialog, this.activity);
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // The callback is set before showing, so the dialog already has it when the user
                // can press go.
                dialog.showSafely(supportFragmentManager);
            } else {
                MainActivity mainActivity = this.activity;
                int i = MainActivity.defaultMode;
                mainActivity.showAdThenOpenMireRia();
            }
        } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            MainActivity mainActivity = this.activity;
            int i2 = MainActivity.defaultMode;
            mainActivity.showAdThenOpenMireRia();
        } else {
            MainActivity mainActivity = this.activity;
            // Rationale is true after an earlier denial without a permanent block. For example,
            // deny once and click again, and this path shows the toast and makes no new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Toast.makeText(this.activity, "Permission denied", Toast.LENGTH_LONG).show();
            } else {
                // Reached on a first request, and also after a permanent denial, where rationale
                // is false and the system returns denied without a dialog.
                this.activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        return Unit.INSTANCE;
    }
}
