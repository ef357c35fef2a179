/*
 * Shared single instance whose onClick only reads MainActivity.defaultMode and has no other
 * effect.
 */
package app.startup.loading;

import android.view.View;

import com.galterex.ui.acitvity.MainActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int i = MainActivity.defaultMode;
    }
}
