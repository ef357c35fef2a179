/*
 * Runs the app as a device would, keeping its own model of the activity task on top of
 * Robolectric, which only records the intents the app starts. start() registers the referrer
 * service, resets the device, launches the manifest's launcher intent, then alternates settle()
 * and record() after the launch and each tap. settle() steps the paused main looper and calls
 * handleChanges(). That method passes recorded activity starts to launch(), service starts to
 * startService(), finishing activities to remove() and permission requests to answerPermissions().
 * All of these share the stack, the services map, the toast count and startId.
 */
package tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.service.notification.StatusBarNotification;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import referrer.ReferrerStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app as a phone would, under Robolectric: the launcher activity of the merged manifest,
 * through the application class, with the main looper running the app's timers. Not a test that
 * surefire runs by default; run it with
 * {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false} and the options:
 * <ul>
 * <li>{@code -Dtaps=cb_agree,btn_continue,btn_clean}: view id names tapped in order, each on the
 * screen then shown ({@code android:closeButton} for a framework id); {@code back} presses back,
 * {@code home} leaves the app to the background and comes back; {@code name#N} taps the N-th shown
 * view of that id; {@code notification:ID_NAME} clicks that view in a posted notification's layout,
 * {@code notification:N} opens notification N; {@code uninstall} sends another app's removal;</li>
 * <li>{@code -DdoType=DO_CLEAN}: the DO_TYPE extra of the launch;</li>
 * <li>{@code -Ddeny=notifications,files,permission,vpn} (or {@code all}): system screens answered
 * with a denial; the others are granted;</li>
 * <li>{@code -Dwait=15000}: the most milliseconds of app time run after the start and each tap;</li>
 * <li>{@code -Dreferrer=TEXT}: the install referrer the Play Store stand-in answers.</li>
 * </ul>
 * The services the app starts are created and started, and destroyed at the end. After the start and
 * each tap it writes the visible texts, the posted notifications and a PNG of the foreground window
 * to {@code <build dir>/start/NN-name.txt|png}; the last also names the referrer the app stored.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Package of the system VPN consent dialog. freshPhone points the prepare result at its
     * ConfirmDialog, and systemScreen uses the package to recognise that screen as the vpn kind.
     */
    private static final String VPN_DIALOG = "com.android.vpndialogs";

    /** One activity of the simulated task, bottom first. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        /**
         * The intent as the app sent it, before launch set its component; remove() hands it back
         * along with the result.
         */
        final Intent intent;
        /**
         * Request code the activity was started with, -1 for a plain start; in that case remove()
         * delivers no result to the activity below.
         */
        final int requestCode;
        /**
         * started and resumed mirror the lifecycle calls already made on the controller, so pause,
         * stop, restart and resume are each sent only when the state calls for them.
         */
        boolean started;
        boolean resumed;
        /**
         * The permission request last answered for this activity. answerPermissions compares by
         * identity, so the same request is never answered twice.
         */
        ShadowActivity.PermissionsRequest answered;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The simulated task, bottom first; top() is its last entry.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Service controllers by class name, created on first start and destroyed in insertion order
     * at the end of start().
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Parsed from -Ddeny; for example, files,vpn gives the set {files, vpn}.
     */
    private final Set<String> deny = new HashSet<>(Arrays.asList(System.getProperty("deny", "").split(",")));
    /**
     * Upper bound, in milliseconds of app time, for each settle(); 15000 unless -Dwait is given.
     */
    private final long wait = Long.getLong("wait", 15000);
    private Application app;
    private File out;
    /**
     * Toasts shown as of the last record(), so each record lists only a newer toast.
     */
    private int toasts;
    /**
     * Start id passed to services, counting up from 1 across all services.
     */
    private int startId;

    @Test
    public void start() throws Exception {
        // Registered before getApplication. With LazyApplication on, the application is created
        // only on that first call, so the referrer service is in place before any of the app's
        // code can bind to it.
        playStore();
        app = RuntimeEnvironment.getApplication();
        out = new File(buildDir(), "start");
        out.mkdirs();
        // Empties the output folder, so files from an earlier run with more taps do not remain.
        for (File f : out.listFiles()) f.delete();
        freshPhone();
        // Frames come only as app time passes, so animations take their time as on a phone.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        String doType = System.getProperty("doType", "");
        if (!doType.isEmpty()) launch.putExtra("DO_TYPE", doType);
        // -1 marks a start with no result expected, like a tap in the launcher.
        launch(launch, -1);
        settle();
        String last = "00-start";
        record(last);

        String taps = System.getProperty("taps", "");
        int n = 0;
        // Each tap runs against whatever screen settle() left on top; an empty entry, as from a
        // trailing comma, is skipped.
        for (String tap : taps.split(",")) {
            tap = tap.trim();
            if (tap.isEmpty()) continue;
            if (stack.isEmpty()) throw new AssertionError("the app has closed; cannot tap " + tap);
            tap(tap);
            settle();
            // Names the files by order and tap: for example, notification:5 as the third tap gives
            // 03-notification_5, since : and # become underscores.
            last = String.format("%02d-%s", ++n, tap.replace(':', '_').replace('#', '_'));
            record(last);
        }
        // Every service built during the run is destroyed here, in the order it was first started.
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        // Blocks on the first snapshot of the referrer DataStore. The lambda passes runBlocking's
        // continuation straight to Flow.first, as Java has no other way to call a suspend
        // function.
        Preferences stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(ReferrerStore.INSTANCE.dataStore(app).getData(), continuation));
        String line = "referrer: " + stored.get(ReferrerStore.INSTANCE.getReferrerKey()) + "\n";
        // Appended to the last record's text file, so the final screen's record also names the
        // stored referrer.
        Files.write(new File(out, last + ".txt").toPath(), line.getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        System.out.print(line);
    }

    /**
     * The Play Store's install referrer service, there before the app starts and reads it: the
     * store's package and service, bound through the install referrer library's own AIDL
     * interface, answering -Dreferrer.
     */
    private static void playStore() {
        String pkg = "com.android.vending";
        ComponentName service = new ComponentName(pkg, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = pkg;
        store.versionCode = 83_000_000;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = pkg;
        ServiceInfo info = new ServiceInfo();
        info.packageName = pkg;
        info.name = service.getClassName();
        info.exported = true;
        info.applicationInfo = store.applicationInfo;
        store.services = new ServiceInfo[] {info};
        // Installs the package into the system context's package manager, so a lookup for the
        // service resolves it as an exported service of that package.
        shadowOf(((Context) android.app.ActivityThread.currentActivityThread().getSystemContext()).getPackageManager()).installPackage(store);
        // The stub's override returns a bundle whose install_referrer entry is the -Dreferrer
        // text, empty when the property is unset.
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", System.getProperty("referrer", ""));
                return details;
            }
        };
        // Robolectric's instrumentation shadow keeps a table from bind intent to component and
        // binder. This private method is reached by reflection, so a bindService with this action
        // and component connects to the stub above.
        ReflectionHelpers.callInstanceMethod(shadowOf(ShadowInstrumentation.getInstrumentation()),
                "setComponentNameAndServiceForBindServiceForIntent",
                ClassParameter.from(Intent.class, new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)),
                ClassParameter.from(ComponentName.class, service), ClassParameter.from(android.os.IBinder.class, binder));
    }

    /**
     * A phone with its primary shared storage, a 64 GB data partition with 24 GB free, and the state
     * of a newly installed app: no
     * notifications, no all-files access, no runtime permissions, no VPN consent.
     */
    private void freshPhone() {
        // The shadow environment's external storage directory, created on disk so files can be
        // written into it.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Registering the directory makes the shadow Environment count it as mounted external
        // storage.
        ShadowEnvironment.addExternalDir(storage.getAbsolutePath());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 15_625_000, 5_859_375, 5_859_375);
        // A primary, emulated volume lets StorageManager list the shared storage the way a phone
        // does.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated", storage,
                "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        setFilesAccess(AppOpsManager.MODE_DEFAULT);
        // A non-null prepare result sends callers of VpnService.prepare to the consent dialog.
        // launch() hands that dialog to systemScreen because its package is not the app's.
        ShadowVpnService.setPrepareResult(new Intent().setComponent(new ComponentName(VPN_DIALOG, VPN_DIALOG + ".ConfirmDialog")));
    }

    /**
     * Sets this app's all-files-access app op for its uid and package; the op number is a hidden
     * constant read by reflection.
     */
    private void setFilesAccess(int mode) {
        int op = ReflectionHelpers.getStaticField(AppOpsManager.class, "OP_MANAGE_EXTERNAL_STORAGE");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    // ── The task: starting, finishing and results ────────────────────────────

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts what the app asked for: one of its activities, or a system screen answered at once. */
    private void launch(Intent intent, int requestCode) {
        // An intent with no component is resolved. It becomes an app activity only if it resolves
        // inside the app's own package; otherwise it is handled as a system screen.
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName))
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Permission requests are answered by answerPermissions, which reads them from the
        // activity's shadow, so they are not treated as a screen here.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // see answerPermissions
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            systemScreen(intent, requestCode);
            return;
        }
        // Default for a component whose launch mode cannot be read; a missing manifest entry fails
        // the run instead.
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("activity not in the manifest: " + component.getClassName());
        }
        int flags = intent.getFlags();
        // FLAG_ACTIVITY_CLEAR_TASK destroys every entry, top first, before the new activity is
        // added.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            while (!stack.isEmpty()) remove(top());
        Entry found = null;
        // The last match, so the topmost entry of that class, is the one that a reuse or clear-top
        // acts on.
        for (Entry e : stack) if (e.activity.getClass().getName().equals(component.getClassName())) found = e;
        final Entry existing = found;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // Reuse covers singleTask and singleInstance, clear-top combined with single-top, and
        // single-top when the match is already on top. For example, a singleTop activity started
        // while on top only gets onNewIntent; started while another screen covers it, it gets a
        // new instance.
        boolean reuse = existing != null && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && singleTop)
                || (singleTop && existing == top()));
        // Clear-top without single-top destroys the match and everything above it, and a fresh
        // instance is then created.
        if (existing != null && !reuse && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (top() != existing) remove(top());
            remove(existing);
        }
        if (reuse) {
            Entry below = top();
            // Entries above the reused one are paused first and then destroyed top down, so the
            // reused activity comes back as the one on top.
            if (below != existing) {
                pause(below);
                while (top() != existing) remove(top());
            }
            // newIntent runs between restart and resume, the order in which a device delivers
            // onNewIntent.
            bringBack(existing, () -> existing.controller.newIntent(intent));
            System.out.println("[front] " + existing.activity.getClass().getSimpleName() + describe(intent));
            return;
        }
        Entry below = top();
        // The old top is paused before the new activity is created and is stopped only after the
        // new one has resumed, following the device's order of lifecycle calls.
        pause(below);
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class for " + component.getClassName());
        }
        // The copy carries the resolved component, while the entry keeps the original intent to
        // hand back with a result.
        Intent copy = new Intent(intent).setComponent(component);
        Entry entry = new Entry(Robolectric.buildActivity(cls, copy), intent, requestCode);
        stack.add(entry);
        entry.controller.create().start().postCreate(null);
        entry.started = true;
        entry.controller.resume().visible().topActivityResumed(true);
        entry.resumed = true;
        // The check skips an entry that is no longer in the stack or is already stopped.
        if (below != null && stack.contains(below) && below.started) {
            below.controller.stop();
            below.started = false;
        }
        System.out.println("[start] " + cls.getSimpleName() + describe(intent));
    }

    /**
     * Sends onPause only to a resumed entry; a null entry, as for an empty stack, is ignored.
     */
    private void pause(Entry e) {
        if (e != null && e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
    }

    /** Restarts and resumes [e] (now on top), running [between] before the resume. */
    private void bringBack(Entry e, Runnable between) {
        // A stopped entry is restarted first, so between, such as a result or a new intent,
        // reaches a started activity.
        if (!e.started) {
            e.controller.restart();
            e.started = true;
        }
        if (between != null) between.run();
        // An activity that finished during between is not resumed; handleChanges removes it on its
        // next pass.
        if (!e.resumed && !e.activity.isFinishing()) {
            e.controller.resume().topActivityResumed(true);
            e.resumed = true;
        }
    }

    /** Destroys [e]; if it was on top, the one below comes back and gets its result. */
    private void remove(Entry e) {
        boolean wasTop = e == top();
        pause(e);
        stack.remove(e);
        Entry below = top();
        // Only a finishing top entry passes its result on. An entry destroyed by a task clear does
        // not, and the entry below it is not brought back.
        if (wasTop && below != null && e.activity.isFinishing()) {
            ShadowActivity finished = shadowOf(e.activity);
            // A negative request code, as for a plain start, brings the entry below back without a
            // result. Otherwise the result code and data are what the finished activity set.
            bringBack(below, e.requestCode < 0 ? null
                    : () -> shadowOf(below.activity).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent()));
        }
        // Stopped only if still started; destroy follows in every case.
        if (e.started) e.controller.stop();
        e.controller.destroy();
        System.out.println("[finish] " + e.activity.getClass().getSimpleName());
    }

    /** A screen of the system: answered as a person would, granted unless -Ddeny names it. */
    private void systemScreen(Intent intent, int requestCode) {
        String action = String.valueOf(intent.getAction());
        ComponentName component = intent.getComponent();
        // Sorts the screen by its action or package. For example,
        // android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION gives files,
        // android.settings.APP_NOTIFICATION_SETTINGS gives notifications, and the consent dialog's
        // component gives vpn. Anything else is other, which is answered with no change of state.
        String kind = action.contains("ALL_FILES_ACCESS") ? "files"
                : action.contains("NOTIFICATION") || action.equals("android.settings.APPLICATION_DETAILS_SETTINGS") ? "notifications"
                : component != null && VPN_DIALOG.equals(component.getPackageName()) ? "vpn" : "other";
        // all in -Ddeny denies every kind.
        boolean granted = !deny.contains(kind) && !deny.contains("all");
        System.out.println("[system] " + kind + (kind.equals("other") ? "" : granted ? " granted" : " denied") + describe(intent));
        Entry caller = top();
        // A settings screen covers the app: its activity pauses and stops, then comes back. The VPN
        // consent is a dialog: the activity under it only pauses.
        pause(caller);
        if (caller != null && caller.started && !kind.equals("vpn")) {
            caller.controller.stop();
            caller.started = false;
        }
        // Every screen reports RESULT_CANCELED except a granted VPN consent; the other grants only
        // change the shadow state the app checks on its return.
        int result = Activity.RESULT_CANCELED;
        if (granted) {
            switch (kind) {
                case "files":
                    setFilesAccess(AppOpsManager.MODE_ALLOWED);
                    break;
                case "notifications":
                    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
                    // A grant both enables notifications and grants POST_NOTIFICATIONS, covering
                    // both the settings switch and the runtime permission.
                    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
                    break;
                case "vpn":
                    ShadowVpnService.setPrepareResult(null);
                    result = Activity.RESULT_OK;
                    break;
                default:
            }
        }
        // 200 ms of app time pass while the screen covers the app.
        idle(Duration.ofMillis(200));
        if (caller != null) {
            int code = result;
            // The caller gets onActivityResult only if it asked for one with a request code of 0
            // or more.
            bringBack(caller, requestCode < 0 ? null : () -> shadowOf(caller.activity).receiveResult(intent, code, null));
        }
    }

    /** A runtime permission request of the top activity, answered like the system's dialog. */
    private void answerPermissions() {
        Entry e = top();
        if (e == null) return;
        ShadowActivity.PermissionsRequest request = shadowOf(e.activity).getLastRequestedPermission();
        // The shadow keeps the last request until another replaces it, so seeing the same object
        // again means it was already answered.
        if (request == null || request == e.answered) return;
        e.answered = request;
        boolean granted = !deny.contains("permission") && !deny.contains("all");
        System.out.println("[system] permission " + (granted ? "granted " : "denied ") + Arrays.toString(request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        // One result for each requested permission, all the same: every one granted or every one
        // denied.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) shadowOf(app).grantPermissions(request.requestedPermissions);
        else shadowOf(app).denyPermissions(request.requestedPermissions);
        // The activity pauses while the dialog shows and resumes after the results arrive, as
        // under the system's permission dialog.
        pause(e);
        e.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        bringBack(e, null);
    }

    /** Creates the app's service on its first start, then hands it the start command, as a phone would. */
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        // Starts aimed at other packages, or with no component, are ignored.
        if (component == null || !app.getPackageName().equals(component.getPackageName())) return;
        ServiceController<? extends Service> service = services.get(component.getClassName());
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new AssertionError("no class for " + component.getClassName());
            }
            services.put(component.getClassName(), service);
        }
        // Each start passes a new id: for example, 1 for the first start in the run and 2 for the
        // next, whichever service it is for.
        service.withIntent(intent).startCommand(0, ++startId);
        System.out.println("[service] " + component.getShortClassName());
    }

    /** Handles what the app did since the last look: started services and screens, finished activities, requests. */
    private boolean handleChanges() {
        boolean changed = false;
        Intent service;
        // Takes every service start recorded on the application's shadow since the last pass.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        ShadowActivity.IntentForResult next;
        // Activity starts go to launch() in the order the app made them.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            // The same start also sits on the plain started-activity queue; taking it off keeps
            // that queue in step with this one.
            shadowOf(app).getNextStartedActivity();
            launch(next.intent, next.requestCode);
            changed = true;
        }
        // Iterates over a copy because remove() changes the stack; the contains check skips
        // entries that an earlier remove already took out.
        for (Entry e : new ArrayList<>(stack)) {
            if (stack.contains(e) && e.activity.isFinishing()) {
                remove(e);
                changed = true;
            }
        }
        // Answered after starts and finishes are handled, so it looks at the activity left on top.
        answerPermissions();
        // true tells settle that the app did something this round, which resets its quiet count.
        return changed;
    }

    // ── Time ─────────────────────────────────────────────────────────────────

    private void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * Runs the main looper, 50 ms of app time a round, for at most -Dwait ms, or until nothing is
     * due on it, no frame is coming and no worker thread of the app runs for a while.
     */
    private void settle() throws InterruptedException, ClassNotFoundException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Counts consecutive rounds in which nothing happened; ten of them, each with 20 ms of
        // real sleep, end the loop early.
        int quiet = 0;
        // With the default wait of 15000 this is at most 300 rounds; the loop also stops once the
        // app has closed.
        for (long t = 0; t < wait && !stack.isEmpty(); t += 50) {
            looper.idleFor(Duration.ofMillis(50));
            boolean changed = handleChanges();
            boolean busy = backgroundBusy();
            // Choreographer's private flag, true when a frame has been requested but not yet run.
            boolean frame = ReflectionHelpers.getField(Choreographer.getInstance(), "mFrameScheduled");
            // A zero next task time means nothing further is scheduled on the main looper.
            if (!changed && !busy && !frame && looper.getNextScheduledTaskTime().isZero() && looper.isIdle()) {
                // Real time passes too, giving threads that start late a chance to show up before
                // the loop gives up.
                Thread.sleep(20);
                if (++quiet >= 10) break;
            } else {
                // App time runs no faster than real time while the app's workers run.
                Thread.sleep(busy ? 50 : 1);
                quiet = 0;
            }
        }
        // A final idle runs the tasks already due, and a last handleChanges picks up whatever they
        // started.
        looper.idle();
        handleChanges();
    }

    /**
     * Whether a worker thread of the app (coroutines, Room, executors) is running right now, or a
     * coroutine's delay off the main thread is pending on kotlinx.coroutines' timer.
     */
    private static boolean backgroundBusy() throws ClassNotFoundException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            // A RUNNABLE thread with one of these name prefixes counts as app work in progress;
            // waiting or blocked threads do not.
            if (t.getState() == Thread.State.RUNNABLE && (name.startsWith("DefaultDispatcher") || name.startsWith("arch_disk_io")
                    || name.startsWith("pool-") || name.startsWith("AsyncTask") || name.startsWith("kotlinx.coroutines")))
                return true;
        }
        // kotlinx.coroutines' DefaultExecutor is reached by reflection; a next time other than
        // Long.MAX_VALUE means a delay is queued on it.
        Object timer = ReflectionHelpers.getStaticField(Class.forName("kotlinx.coroutines.DefaultExecutor"), "INSTANCE");
        return (long) ReflectionHelpers.callInstanceMethod(timer, "getNextTime") != Long.MAX_VALUE;
    }

    // ── Taps ─────────────────────────────────────────────────────────────────

    private void tap(String name) throws Exception {
        System.out.println("[tap] " + name);
        if (name.equals("uninstall")) {
            // The system's broadcast when another app is removed.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));
            return;
        }
        if (name.startsWith("notification:")) {
            // 13 is the length of notification:, so notification:5 passes 5 on.
            tapNotification(name.substring(13));
            return;
        }
        View root = foregroundWindow();
        if (name.equals("back")) {
            // A down event and an up event, as a hardware back key sends, dispatched to the top
            // window so that a shown dialog handles them first.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (name.equals("drawer")) {
            // The edge swipe that opens a drawer, which no view of the app opens.
            View drawer = shownView(root, app.getResources().getIdentifier("layout_drawer", "id", app.getPackageName()));
            // Does nothing when the screen shows no DrawerLayout with that id.
            if (drawer instanceof DrawerLayout) ((DrawerLayout) drawer).openDrawer(GravityCompat.END);
            return;
        }
        if (name.equals("home")) {
            // home: the top activity gets onUserLeaveHint, pauses and stops; 1 s of app time
            // passes, and it then restarts and resumes.
            Entry e = top();
            e.controller.userLeaving();
            pause(e);
            e.controller.stop();
            e.started = false;
            idle(Duration.ofSeconds(1));
            bringBack(e, null);
            return;
        }
        // For example, tv_name#2 splits into the id tv_name and nth 2 and taps the second shown
        // view with that id; without #, the first is tapped.
        String id = name.contains("#") ? name.substring(0, name.indexOf('#')) : name;
        int nth = name.contains("#") ? Integer.parseInt(name.substring(name.indexOf('#') + 1)) : 1;
        List<View> views = new ArrayList<>();
        shownViews(root, resId(id), views);
        // The error lists the clickable ids that are shown, so a valid name can be picked.
        if (views.size() < nth) {
            throw new AssertionError("no shown view '" + name + "' on " + screenName(root) + "; shown ids: " + shownIds(root));
        }
        click(views.get(nth - 1), name);
    }

    /** The id of a view id name of the app's ({@code android:name} for the framework's), or 0. */
    private int resId(String name) {
        String pkg = app.getPackageName();
        // 8 is the length of android:, so android:closeButton looks up closeButton in the
        // framework's package.
        if (name.startsWith("android:")) {
            pkg = "android";
            name = name.substring(8);
        }
        int resId = app.getResources().getIdentifier(name, "id", pkg);
        // An app lookup that finds nothing (0) tries the framework's package, which gives 0 again
        // if neither has the name.
        return resId != 0 ? resId : app.getResources().getIdentifier(name, "id", "android");
    }

    /**
     * Taps a view as a finger would: a view with no click listener of its own passes the tap to its
     * nearest clickable ancestor; a disabled view takes no tap.
     */
    private static void click(View view, String name) {
        View target = view;
        // Walks up while the view is neither clickable nor has a listener, stopping at the root of
        // the view tree.
        while (!target.isClickable() && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // If no ancestor qualifies, the original view is tapped, and the assertion below reports
        // it.
        if (!target.isClickable() && !target.hasOnClickListeners()) target = view;
        if (!target.isEnabled()) System.out.println("[disabled] " + name);
        else if (!target.performClick()) throw new AssertionError("view '" + name + "' has no click listener");
    }

    /**
     * A posted notification, as the shade shows it: {@code ID_NAME} clicks the view of that id in a
     * notification's layout, a number opens the notification of that id (its content intent).
     */
    private void tapNotification(String which) throws Exception {
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            Notification notification = posted.getNotification();
            // Within each notification an id match comes first; otherwise that notification's
            // layout is searched, and the first notification with a match is used.
            if (which.equals(String.valueOf(posted.getId()))) {
                if (notification.contentIntent == null) throw new AssertionError("notification " + which + " opens nothing");
                notification.contentIntent.send();
                return;
            }
            View layout = notificationLayout(notification);
            List<View> views = new ArrayList<>();
            // For a numeric which, resId gives 0 and shownViews returns at once, so only the id
            // check above can match.
            if (layout != null) shownViews(layout, resId(which), views);
            if (!views.isEmpty()) {
                click(views.get(0), which);
                return;
            }
        }
        throw new AssertionError("no posted notification has '" + which + "'");
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The custom layout of a notification as the shade inflates it, or null for a plain one. */
    private View notificationLayout(Notification notification) {
        // The collapsed custom view is preferred over the expanded one.
        RemoteViews views = notification.contentView != null ? notification.contentView : notification.bigContentView;
        // apply inflates the remote views into a fresh parent in this process.
        return views == null ? null : views.apply(app, new FrameLayout(app));
    }

    /** The views of that id under v that are not hidden, in order. */
    private static void shownViews(View v, int id, List<View> found) {
        // A view that is invisible or gone hides its whole subtree; an id of 0 finds nothing.
        if (v.getVisibility() != View.VISIBLE || id == 0) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) shownViews(g.getChildAt(i), id, found);
        }
    }

    private static View shownView(View v, int id) {
        List<View> found = new ArrayList<>();
        shownViews(v, id, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<String> shownIds(View v) {
        List<String> ids = new ArrayList<>();
        collectIds(v, ids);
        return ids;
    }

    private void collectIds(View v, List<String> ids) {
        // isShown also checks ancestors and attachment, so a view inside a hidden parent is left
        // out.
        if (!v.isShown()) return;
        // Only clickable views with a real id are listed, as these are the names tap can use.
        if (v.getId() > 0 && v.isClickable()) {
            try {
                ids.add(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id with no name
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectIds(g.getChildAt(i), ids);
        }
    }

    // ── What the screen shows ────────────────────────────────────────────────

    /** The last visible window of the top activity: a dialog's if one shows, else the activity's. */
    private View foregroundWindow() {
        Entry e = top();
        if (e == null) throw new AssertionError("the app has closed");
        View found = e.activity.getWindow().getDecorView();
        // WindowManagerGlobal keeps the root view of each added window in mViews, in the order
        // added; its singleton is read by reflection.
        List<View> views = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
        for (View v : views) {
            // The last visible, attached window whose context unwraps to the top activity wins, so
            // a dialog added after the activity's own decor view is returned in its place.
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && activityOf(v.getContext()) == e.activity)
                found = v;
        }
        return found;
    }

    private static Activity activityOf(Context context) {
        // Unwraps base contexts until an Activity is found; reaching a context that is not a
        // wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String screenName(View root) {
        Entry e = top();
        String name = e == null ? "(closed)" : e.activity.getClass().getSimpleName();
        // Any root other than the activity's decor view is reported as a dialog of that activity.
        return root == null || root == e.activity.getWindow().getDecorView() ? name : name + " (dialog)";
    }

    /** Writes NAME.txt (screen, visible texts, new toasts, notifications) and NAME.png (the foreground window). */
    private void record(String name) throws IOException {
        StringBuilder text = new StringBuilder();
        if (stack.isEmpty()) {
            text.append("screen: (app closed)\n");
        } else {
            View root = foregroundWindow();
            text.append("screen: ").append(screenName(root)).append('\n');
            collectTexts(root, text);
            writePng(root, new File(out, name + ".png"));
        }
        // Only the latest toast is written, and only if the toast count grew since the last
        // record.
        if (ShadowToast.shownToastCount() > toasts) text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            Notification notification = posted.getNotification();
            StringBuilder texts = new StringBuilder();
            View layout = notificationLayout(notification);
            // A custom layout gives its visible texts; a plain notification gives the title and
            // text from its extras.
            if (layout != null) collectTexts(layout, texts);
            else texts.append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append('\n')
                    .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            // Line breaks become | separators, so each notification fits on one line.
            text.append("notification ").append(posted.getId()).append(": ").append(texts.toString().trim().replace("\n", " | ")).append('\n');
        }
        Files.write(new File(out, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print("== " + name + "\n" + text);
    }

    private static void collectTexts(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                // Checkable views get a [x] or [ ] mark for their checked state, so a ticked box
                // shows in the text.
                String mark = v instanceof android.widget.Checkable ? (((android.widget.Checkable) v).isChecked() ? "[x] " : "[ ] ") : "";
                text.append(mark).append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), text);
        }
    }

    private static void writePng(View root, File file) throws IOException {
        // At least 1 pixel each way, since Bitmap.createBitmap rejects a zero size, as from a view
        // not yet laid out.
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static String describe(Intent intent) {
        String doType = intent.getStringExtra("DO_TYPE");
        // Gives text such as " DO_TYPE=DO_CLEAN" for the log lines; an absent action or extra adds
        // nothing.
        return (intent.getAction() == null ? "" : " " + intent.getAction()) + (doType == null ? "" : " DO_TYPE=" + doType);
    }

    /** The build folder these classes were compiled into (target/ for a plain mvn test). */
    private static File buildDir() {
        try {
            // The location the test classes are loaded from, for example target/test-classes,
            // whose parent is the build folder; any failure falls back to target.
            return new File(AppStart.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (Exception e) {
            return new File("target");
        }
    }
}
