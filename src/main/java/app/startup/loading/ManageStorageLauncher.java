package app.startup.loading;

import androidx.activity.result.ActivityResultCallback;

import com.galterex.ui.acitvity.MainActivity;

/**
 * The result object is ignored. MainActivity.onManageStorageResult decides from the activity
 * alone.
 */
public final class ManageStorageLauncher implements ActivityResultCallback {
    public final MainActivity activity;

    public ManageStorageLauncher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        MainActivity.onManageStorageResult(this.activity);
    }
}
