package app.startup.loading;

import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import activitycompat.ActivityPermissions;
import app.dialog2.ExitPromptDialog;
import com.galterex.ui.acitvity.MainActivity;

import contextcompat.PermissionCheck;
import core.UnitValue;
import functions.ValueSupplier;
import intrinsics.NullChecks;
import lambda.ArityLambda;

/**
 * Entry into junk clean. It prompts for all-files access, asks for write permission, or goes
 * straight on when access already exists.
 */
public final class StoragePermissionAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;

    public StoragePermissionAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object get() {
        // API 30+ uses the all-files-access grant instead of the runtime write permission
        if (Build.VERSION.SDK_INT >= 30) {
            // Not yet granted. The dialog's dismiss callback leads to the system grant screen.
            if (!Environment.isExternalStorageManager()) {
                ExitPromptDialog dialog = new ExitPromptDialog();
                dialog.onDismissCallback = new ManageStorageRequestAction(dialog, this.activity);
                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                NullChecks.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                dialog.showSafely(supportFragmentManager);
            } else {
                MainActivity mainActivity = this.activity;
                int i = MainActivity.defaultMode;
                mainActivity.requestStorageThenOpenMireRia();
            }
        } else if (PermissionCheck.checkPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            MainActivity mainActivity2 = this.activity;
            int i2 = MainActivity.defaultMode;
            mainActivity2.requestStorageThenOpenMireRia();
        } else {
            MainActivity mainActivity3 = this.activity;
            int i3 = ActivityPermissions.flags;
            // When a rationale should be shown, this branch only shows a toast and never asks
            // again from here.
            if (ActivityPermissions.RationaleHelper.shouldShowRationale(mainActivity3, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity, "Permission denied", 1).show();
            } else {
                this.activity.permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        return UnitValue.INSTANCE;
    }
}
