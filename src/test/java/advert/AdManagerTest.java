/*
 * Robolectric tests of AdManager's load, show, fallback, retry, limiter and census behaviour,
 * driven by hand-made remote ad entries and the paused main looper. Each test starts by emptying
 * shared state, because AdManager, the config loader, the ad activity and the limiter keep static
 * fields between tests. Positions are passed as ints; the assertions show which key several of
 * them map to, such as 2 for FULL_START, 3 for FULL_CLEAN, 1 for FULL_GLOBAL and 8 for
 * NATIVE_MAIN.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import adcallback.AdLoadCallback;
import adlimit.AdLimiter;
import ads.Advert;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import app.cleaner.AdvertConfigLoader;
import com.galterex.advert.entity.AdvertCensus;
import com.galterex.android.booster.clean.R;
import com.galterex.bean.AdvertBean;
import com.galterex.store.AppDatabase;
import com.google.android.gms.ads.AdActivity;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.Job;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import tracking.AdTracker;
import app.usage.UsageState;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    /**
     * Callback events in arrival order; failures are recorded by their message, so tests compare
     * exact sequences such as shown then closed.
     */
    private final List<String> events = new ArrayList<>();
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailed(String message) { events.add(message); }
        @Override public void onAdShown() { events.add("shown"); }
    };

    @Before
    public void setUp() throws Exception {
        // Queues are emptied in place rather than removed, so every key keeps its entry in
        // adQueues, which queued relies on.
        AdvertConfigLoader.adverts.clear();
        for (ArrayList<Advert> queue : AdManager.adQueues.values()) queue.clear();
        AdManager.loadJobs.clear();
        AdManager.fullCleanInRetried = false;
        AdManager.fullCleanOutRetried = false;
        AdActivity.showing = null;
        // The database outlives a test: wait for the last test's writes.
        AdTracker.trackImpression(11).get();
        // Off for every test but the limiter one, which turns it on itself; the trackImpression
        // call above also adds one to today's TOTAL_SHOW_NUM.
        AdLimiter.limited = false;
        // setup drives the activity through create, start and resume before ads are loaded against
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Puts an entry in the remote ad list. */
    private static void config(String position, String platform) {
        // Parsing the JSON with Gson gives the entry the same shape as one read from remote
        // config; the id becomes unit- plus the position name.
        String json = "{\"name\":\"" + position + "\",\"platform\":\"" + platform + "\",\"id\":\"unit-" + position + "\"}";
        AdvertConfigLoader.adverts.add(new Gson().fromJson(json, AdvertBean.class));
    }

    private static void idle() {
        // Runs every task waiting on the main looper; the tests call it after loadAd and showAd
        // before checking queues or events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int queued(String key) {
        // Throws NullPointerException if adQueues has no entry for the key.
        return AdManager.adQueues.get(key).size();
    }

    /** Opens the full-screen ad the last show started and closes it with its button. */
    private void closeShownFullAd() {
        // Creates and resumes an AdActivity, then clicks its close button, which is what makes the
        // callback receive closed.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class).setup();
        ad.get().findViewById(android.R.id.closeButton).performClick();
    }

    private static AdvertCensus today() {
        // Reads today's row through the DAO AdTracker writes with; with no row yet, a new
        // AdvertCensus gives the baseline counters.
        AdvertCensus c = AppDatabase.get(context()).advertCensusDao().getByDay(UsageState.INSTANCE.today());
        return c != null ? c : new AdvertCensus();
    }

    private static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void aConfiguredPositionLoadsAndQueuesItsAdvert() {
        config("FULL_START", "admob");
        // A configured position returns a non-null Job, but the advert reaches the queue only
        // after idle runs the main looper.
        Job job = AdManager.loadAd(activity, 2, null);
        assertNotNull(job);
        idle();
        assertEquals(1, queued("FULL_START"));
        // A queued advert is not loaded twice; a position without an entry loads nothing.
        assertNull(AdManager.loadAd(activity, 2, null));
        // Position 8 has no entry yet, so NATIVE_MAIN's queue stays empty even after the looper
        // runs.
        assertNull(AdManager.loadAd(activity, 8, null));
        idle();
        assertEquals(0, queued("NATIVE_MAIN"));
    }

    @Test
    public void showUsesOwnAdvertThenGlobalFallbackElseAdvertIsNull() {
        config("FULL_CLEAN", "admob");
        config("FULL_GLOBAL", "admob");
        // One advert each for FULL_CLEAN and FULL_GLOBAL, so the first show at position 3 uses its
        // own queue and the second has to fall back.
        AdManager.loadAd(activity, 3, null);
        AdManager.loadAd(activity, 1, null);
        idle();

        Advert own = AdManager.showAd(activity, 3, null, callback);
        assertNotNull(own);
        assertEquals("FULL_CLEAN", AdPositions.positionKey(own.getPosition()));
        // Closing is what adds closed to events; without it only shown would be recorded.
        closeShownFullAd();
        assertEquals(List.of("shown", "closed"), events);

        // FULL_CLEAN's queue is now empty, so the same position takes the FULL_GLOBAL advert.
        Advert global = AdManager.showAd(activity, 3, null, callback);
        assertEquals("FULL_GLOBAL", AdPositions.positionKey(global.getPosition()));
        closeShownFullAd();
        idle();
        // The drained global queue is refilled.
        assertEquals(1, queued("FULL_GLOBAL"));

        events.clear();
        // Position 11 gets null even though FULL_GLOBAL holds a refilled advert, so it does not
        // fall back; the failure reaches onAdFailed as this message.
        assertNull(AdManager.showAd(activity, 11, null, callback));
        assertEquals(List.of("Advert is null"), events);
    }

    @Test
    public void nativeAdvertShowsInItsContainer() {
        config("NATIVE_MAIN", "admob");
        AdManager.loadAd(activity, 8, null);
        idle();
        // The container already has one child, so the native ad must be added as a second view
        // rather than replacing it.
        FrameLayout container = new FrameLayout(activity);
        container.addView(new FrameLayout(activity));
        assertNotNull(AdManager.showAd(activity, 8, container, callback));
        assertEquals(2, container.getChildCount());
        // The added view is the native layout, recognised by its headline view.
        assertNotNull(container.getChildAt(1).findViewById(R.id.ad_headline));
        assertEquals(List.of("shown"), events);
    }

    @Test
    public void positionsFiveAndSixRetryOnceThenReloadAfterShowing() {
        // An unknown platform makes the load fail, which starts the retry path for position 5.
        config("FULL_CLEAN_IN", "unknown");
        Job first = AdManager.loadAd(activity, 5, null);
        idle();
        // Advancing the clock by 600 ms lets the delayed retry start, which replaces the job
        // stored for FULL_CLEAN_IN.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Job retry = AdManager.loadJobs.get("FULL_CLEAN_IN");
        assertNotSame(first, retry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The second failure stops the retries.
        assertSame(retry, AdManager.loadJobs.get("FULL_CLEAN_IN"));
        // The retry flag reads false again once the retried load has failed too.
        assertEquals(false, AdManager.fullCleanInRetried);

        AdvertConfigLoader.adverts.clear();
        config("FULL_CLEAN_OUT", "admob");
        // Position 6 is FULL_CLEAN_OUT: showing its only advert drains the queue, and after idle
        // one advert is there again, so the show triggered a reload.
        AdManager.loadAd(activity, 6, null);
        idle();
        assertNotNull(AdManager.showAd(activity, 6, null, callback));
        idle();
        assertEquals(1, queued("FULL_CLEAN_OUT"));
        // No global fallback for 5 and 6.
        config("FULL_GLOBAL", "admob");
        AdManager.loadAd(activity, 1, null);
        idle();
        events.clear();
        // FULL_CLEAN_IN's queue was never filled, since both of its loads failed, so this null
        // comes from the missing fallback even with a FULL_GLOBAL advert queued.
        assertNull(AdManager.showAd(activity, 5, null, callback));
        assertEquals(List.of("Advert is null"), events);
    }

    @Test
    public void shownAndClickedAdvertsCountInTodaysCensus() throws Exception {
        // Counts are compared with the row as it stood before, because the database keeps rows
        // from earlier tests.
        AdvertCensus before = today();
        config("NATIVE_MAIN", "admob");
        AdManager.loadAd(activity, 8, null);
        idle();
        FrameLayout container = new FrameLayout(activity);
        // Passing a null callback still shows the ad, and the show alone counts one NATIVE_MAIN
        // impression.
        AdManager.showAd(activity, 8, container, null);
        container.findViewById(R.id.ad_call_to_action).performClick();
        // This extra impression goes through the same single writer, so get returns only after the
        // show and click writes are done; it adds the second unit to TOTAL_SHOW_NUM.
        AdTracker.trackImpression(11).get();
        AdvertCensus after = today();
        // For example, a before total of 5 becomes 7: one from the native show and one from
        // position 11, which adds nothing to NATIVE_MAIN.
        assertEquals(before.getTOTAL_SHOW_NUM() + 2, after.getTOTAL_SHOW_NUM());
        assertEquals(before.getNATIVE_MAIN_SHOW_NUM() + 1, after.getNATIVE_MAIN_SHOW_NUM());
        assertEquals(before.getTOTAL_CLICK_NUM() + 1, after.getTOTAL_CLICK_NUM());
        assertEquals(before.getNATIVE_MAIN_CLICK_NUM() + 1, after.getNATIVE_MAIN_CLICK_NUM());
    }

    @Test
    public void limiterOnStopsLoadAndShow() {
        config("FULL_VPN", "admob");
        // With the limiter on, load returns null and show reports Advert is limit instead of
        // Advert is null.
        AdLimiter.limited = true;
        assertNull(AdManager.loadAd(activity, 4, null));
        assertNull(AdManager.showAd(activity, 4, null, callback));
        assertEquals(List.of("Advert is limit"), events);
    }
}
