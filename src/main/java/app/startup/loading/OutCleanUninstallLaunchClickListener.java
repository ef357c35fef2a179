/*
 * Each click opens StartActivity carrying DO_TYPE = DO_UNINSTALL and then finishes the held
 * OutCleanActivity.
 */
package app.startup.loading;

import com.galterex.ui.acitvity.OutCleanActivity;
import com.galterex.ui.acitvity.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OutCleanUninstallLaunchClickListener implements android.view.View.OnClickListener {
    public final OutCleanActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        OutCleanActivity activity = this.activity;
        int defaultIndex = OutCleanActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        android.content.Intent intent = new android.content.Intent(activity, StartActivity.class);
        intent.putExtra("DO_TYPE", "DO_UNINSTALL");
        activity.startActivity(intent);
        // Ordered after startActivity so the request is made before this activity closes.
        activity.finish();
    }

    public OutCleanUninstallLaunchClickListener(OutCleanActivity activity) {
        this.activity = activity;
    }
}
