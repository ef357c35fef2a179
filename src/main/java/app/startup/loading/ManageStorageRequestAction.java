package app.startup.loading;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultRegistry$a;

import app.dialog2.ExitPromptDialog;
import com.galterex.ui.acitvity.MainActivity;

import app.activity.ActivityTracker;
import core.ResultSupport;
import core.UnitValue;
import functions.ValueSupplier;
import lambda.ArityLambda;
import support.CoroutineSupport;

/**
 * Set as the prompt dialog's onDismissCallback by StoragePermissionAction. It aims the
 * all-files-access settings screen at this app.
 */
public final class ManageStorageRequestAction extends ArityLambda implements ValueSupplier {
    public final MainActivity activity;
    public final ExitPromptDialog fragment;

    public ManageStorageRequestAction(ExitPromptDialog exitPromptDialog, MainActivity mainActivity) {
        super(0);
        this.fragment = exitPromptDialog;
        this.activity = mainActivity;
    }

    @Override
    public final Object get() {
        MainActivity activity = this.activity;
        Object result;
        // Any throw from building the intent or from launcher.a becomes a failure result instead
        // of crashing.
        try {
            ActivityResultRegistry$a launcher = activity.manageStorageLauncher;
            String str = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
            Intent intent = new Intent(str);
            // "package:" plus this app's package name limits the settings screen to this app.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            launcher.a(intent);
            // Set only when launcher.a returned without throwing.
            ActivityTracker.suppressStart = true;
            result = UnitValue.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineSupport.createFailure(th);
        }

        // If the settings screen could not be opened, fall back to the regular flow
        Throwable throwable = ResultSupport.exceptionOrNull(result);
        if (throwable != null) {
            throwable.printStackTrace();
            int i = MainActivity.defaultMode;
            activity.requestStorageThenOpenMireRia();
        }

        // The dialog is dismissed on both the success and the failure path.
        this.fragment.dismissSafely();
        return UnitValue.INSTANCE;
    }
}
