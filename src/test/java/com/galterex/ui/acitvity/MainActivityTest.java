/*
 * Opens MainActivity through Robolectric in a controlled environment and checks where its buttons
 * lead. Each test builds the activity with main(), which prepares external storage and marks the
 * launch as coming from the start screen. The test then clicks views and reads the next started
 * activity from the starts recorded on the application. Permission and notification flows work by
 * changing shadow state before and after the system screen: app-op modes, notification enablement
 * or the SDK level. A result is then fed back with receiveResult.
 */
package com.galterex.ui.acitvity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import app.activity.ActivityTracker;
import app.usage.UsageState;
import com.galterex.android.booster.clean.R;
import com.galterex.ui.widget.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The main screen, driven through the real activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permission named in the pre-Android 11 test, where its rationale flag marks an earlier
     * refusal.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main(String doType) {
        // Registers an external storage directory, so the screen's storage reading has a directory
        // to work on.
        ShadowEnvironment.addExternalDir("sdcard");
        Intent intent = new Intent(app, MainActivity.class);
        if (doType != null) intent.putExtra("DO_TYPE", doType);
        ActivityTracker.suppressStart = true; // opened from the start screen, not on its own
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 600 ms of app time lets the work the activity posts during startup run before any test
        // acts.
        idle(600);
        return activity;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The class (or else the action) of the next activity the app started, or null. */
    private String next() {
        // Robolectric records each started intent on the application's shadow; this takes the
        // oldest one off that queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        // Stripping everything up to the last dot turns com.galterex.ui.acitvity.PolicyActivity
        // into PolicyActivity. An intent with no component, such as a settings screen, gives its
        // action instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName().replaceAll(".*\\.", "") : intent.getAction();
    }

    /** No all-files access yet, as on a new phone. */
    private void noFilesAccess(int mode) {
        // The op constant is hidden from the public API, so it is read by reflection. MODE_DEFAULT
        // leaves access ungranted and MODE_ALLOWED grants it, for this app's uid and package.
        int op = ReflectionHelpers.getStaticField(AppOpsManager.class, "OP_MANAGE_EXTERNAL_STORAGE");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(op, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Runs the frames of the drawer's closing slide. */
    private void settle(DrawerLayout drawer) {
        // 40 frames of 16 ms, 640 ms of app time in all; computeScroll moves the drawer's slide
        // one step forward after each frame.
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void showsStorageUsedVersionAndRing() {
        MainActivity activity = main(null);
        // Together with main()'s idle, this gives posted work 2200 ms of app time before the
        // screen is read.
        idle(1600);
        String used = ((TextView) activity.findViewById(R.id.tv_usage_storage)).getText().toString();
        // Accepts texts such as 12.34GB Used, or 0B Used for an empty reading.
        assertTrue(used, used.matches("\\d+\\.\\d\\d(B|KB|MB|GB) Used|0B Used"));
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // The expected percent is worked out from UsageState at test time, so the check holds
        // whatever the shadow device reports.
        int percent = UsageState.INSTANCE.percentFor(UsageState.INSTANCE.usagePercent());
        assertEquals(percent, ((CircleProgressView) activity.findViewById(R.id.usage_progress)).getProgress());
        assertEquals("" + percent, ((TextView) activity.findViewById(R.id.tv_usage_percent)).getText().toString());
    }

    @Test
    public void drawerClosesOnBackAndOpensPolicy() {
        MainActivity activity = main(null);
        DrawerLayout drawer = activity.findViewById(R.id.layout_drawer);
        // false opens the drawer at once with no animation, so the first back press finds it open.
        drawer.openDrawer(GravityCompat.END, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        // A second back press with the drawer closed must not finish the activity either.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.openDrawer(GravityCompat.END, false);
        click(activity, R.id.btn_close_drawer);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        click(activity, R.id.ll_rating_us);
        click(activity, R.id.ll_share);
        // Rating and share must leave no activity start recorded.
        assertNull(next());
        click(activity, R.id.btn_setting);
        assertEquals("PolicyActivity", next());
        click(activity, R.id.ll_policy);
        assertEquals("PolicyActivity", next());
    }

    @Test
    public void featureButtonsOpenTheirScreens() {
        MainActivity activity = main(null);
        click(activity, R.id.btn_phone_booster);
        assertEquals("PhoneBoosterActivity", next());
        click(activity, R.id.btn_battery_saver);
        assertEquals("BatterySaverActivity", next());
        click(activity, R.id.btn_cpu_cooler);
        assertEquals("CpuCoolerActivity", next());
        click(activity, R.id.cl_vpn);
        assertEquals("VpnActivity", next());
    }

    @Test
    public void notificationCheckGoesThroughSettings() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the Battery Saver button opens the app's notification settings
        // instead of the feature.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity activity = main(null);
        click(activity, R.id.btn_battery_saver);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        // Result code 0 is RESULT_CANCELED, yet the feature still opens, so it follows the
        // notification state that is now enabled and not the code.
        shadowOf(activity).receiveResult(settings, 0, null);
        idle(100);
        assertEquals("BatterySaverActivity", next());
    }

    @Test
    public void junkCleanAsksForAllFilesAccess() {
        // MODE_DEFAULT leaves all-files access ungranted, so the clean button shows a prompt
        // dialog tagged ExitPromptDialog.
        noFilesAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity activity = main(null);
        click(activity, R.id.btn_clean);
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitPromptDialog");
        prompt.requireView().findViewById(R.id.btn_go).performClick();
        idle(100);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        // The go button must also dismiss the prompt.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExitPromptDialog"));
        noFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access is granted before the result arrives, as the settings screen would leave it;
        // MireRiaActivity then opens.
        shadowOf(activity).receiveResult(settings, 0, null);
        idle(100);
        assertEquals("MireRiaActivity", next());
    }

    @Test
    public void refusedStoragePermissionGoesNowhere() {
        noFilesAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity activity = main(null);
        click(activity, R.id.btn_clean);
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitPromptDialog");
        // Closing the prompt must start nothing, not even the settings screen.
        prompt.requireView().findViewById(R.id.btn_close).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExitPromptDialog"));
        assertNull(next());
        // Before Android 11: the runtime permission, refused earlier, so only a toast
        int sdk = Build.VERSION.SDK_INT;
        // SDK 29 sends the clean button down the runtime permission path. The finally block puts
        // the real level back, so the rest of the test sees it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // A true rationale flag marks the permission as refused before; here that gives a
            // toast and no new request.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
            click(activity, R.id.btn_clean);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(next());
    }

    @Test
    public void doTypeClicksItsFeature() throws InterruptedException {
        main("DO_CPU");
        // The delay before the click runs on real time (launchWhenResumed has no fake clock)
        Thread.sleep(700);
        // After the real sleep, 100 ms of app time runs the posted click.
        idle(100);
        assertEquals("CpuCoolerActivity", next());
    }

    @Test
    public void protectPromptLeadsToVpn() throws InterruptedException {
        // The database is one per process: drop the usage records earlier tests saved.
        com.galterex.store.AppDatabase.get(RuntimeEnvironment.getApplication()).clearAllTables();
        MainActivity activity = main(null);
        DialogFragment prompt = null;
        // Polls for up to 50 rounds, 2.5 s of wall time and 2.5 s of app time, because both real
        // threads and app time must move forward before the prompt appears.
        for (int i = 0; i < 50 && prompt == null; i++) {
            Thread.sleep(50);
            idle(50);
            prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProtectPromptDialog");
        }
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.btn_protect).performClick();
        idle(100);
        assertEquals("VpnActivity", next());
    }
}
