/*
 * Inflates one of the app's own layouts under Robolectric to check that app resources resolve: the
 * policy screen's back button shows the close string.
 */
package com.galterex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.galterex.android.booster.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void inflatesTheAppsOwnLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // A null parent is enough here, since only the button's text is read.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_policy, null);
        TextView close = view.findViewById(R.id.btn_back);
        assertEquals(context.getString(R.string.close), close.getText().toString());
    }
}
