/*
 * Click handler that calls closeDrawers on the activity's DrawerLayout, found by
 * R.id.layout_drawer. Every open drawer in that layout closes, and a click while none is open
 * changes nothing.
 */
package app.startup.loading;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galterex.android.booster.clean.R;
import com.galterex.ui.acitvity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int i = MainActivity.defaultMode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The cast requires the cached layout_drawer view to be a DrawerLayout.
        DrawerLayout layout = (DrawerLayout) activity.findCachedView(R.id.layout_drawer);
        layout.closeDrawers();
    }
}
