package app.startup.loading;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import app.dialog.ExitPromptDialog;
import com.galterex.ui.acitvity.MainActivity;

import app.activity.ActivityTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Set as the prompt dialog's onGoCallback by StoragePermissionAction. It aims the
 * all-files-access settings screen at this app.
 */
public final class ManageStorageRequestAction extends Lambda implements Function0 {
    public final MainActivity activity;
    public final ExitPromptDialog dialog;

    public ManageStorageRequestAction(ExitPromptDialog exitPromptDialog, MainActivity mainActivity) {
        super(0);
        this.dialog = exitPromptDialog;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        Object result;
        // Any throw from building the intent or from launcher.launch becomes a failure result instead
        // of crashing.
        try {
            ActivityResultLauncher<Intent> launcher = activity.manageStorageLauncher;
            String action = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
            Intent intent = new Intent(action);
            // "package:" plus this app's package name limits the settings screen to this app.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            launcher.launch(intent);
            // Set only when launcher.launch returned without throwing.
            ActivityTracker.suppressStart = true;
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        // If the settings screen could not be opened, fall back to the regular flow
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable != null) {
            throwable.printStackTrace();
            int i = MainActivity.defaultMode;
            activity.showAdThenOpenMireRia();
        }

        // The dialog is dismissed on both the success and the failure path.
        this.dialog.dismissSafely();
        return Unit.INSTANCE;
    }
}
