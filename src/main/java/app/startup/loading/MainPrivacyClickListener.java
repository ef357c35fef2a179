/*
 * Opens PolicyActivity from MainActivity with an explicit intent on each click.
 * MainPolicyClickListener builds the identical intent, so both listeners lead to the same screen.
 */
package app.startup.loading;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galterex.ui.acitvity.MainActivity;
import com.galterex.ui.acitvity.PolicyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainPrivacyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainPrivacyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.defaultMode;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // The cast to Context only selects the Intent(Context, Class) constructor, since the
        // activity already is a Context.
        mainActivity.startActivity(new Intent((Context) mainActivity, PolicyActivity.class));
    }
}
