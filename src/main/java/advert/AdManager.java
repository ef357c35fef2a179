/*
 * Keeps a queue of loaded adverts and a load job for each ad position, keyed by
 * AdPositions.positionKey. loadAd starts an AdvertLoadCoroutine in one lazily built scope, but
 * only when the position has a unit id, the limiter is off, its queue is empty and no job for it
 * is active. showAd takes an advert from that queue or from the matching global queue, shows it
 * and starts the next load.
 */
package advert;

import adcallback.AdLoadCallback;

import adconfig.AdConfig;

import adlimit.AdLimiter;

import ads.Advert;

import android.app.Activity;
import android.view.ViewGroup;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public static final HashMap<String, AdConfig> adInfos = new HashMap<>();

    /**
     * Position key to the adverts loaded for it; the static block gives each id from positionIds
     * an empty list.
     */
    public static final HashMap<String, ArrayList<Advert>> adQueues;

    public static boolean fullCleanInRetried = false;

    public static boolean fullCleanOutRetried = false;

    /**
     * Scope for every load coroutine, built by AdScopeFactory the first time loadAd calls
     * getValue.
     */
    public static final Lazy<CoroutineScope> lazyScope;

    /**
     * Position key to the last job launched for it; an entry stays after its job ends and is
     * overwritten by the next launch.
     */
    public static final HashMap<String, Job> loadJobs = new HashMap<>();

    public static Job load(Activity activity, int adPositionId) {
        return INSTANCE.loadAd(activity, adPositionId, null);
    }

    public static Advert show(Activity activity, int adPositionId, ViewGroup viewGroup) {
        return INSTANCE.showAd(activity, adPositionId, viewGroup, null);
    }

    /**
     * Returns the stored job whether it is active, finished or absent (null); the active branch
     * only adds a not-null check on the same entry.
     */
    public static Job getLoadJob(int adPositionId) {
        HashMap<String, Job> hashMap = loadJobs;
        String positionKey = AdPositions.positionKey(adPositionId);
        Job job = hashMap.get(positionKey);

        boolean active = job != null && job.isActive();
        if (!active) {
            return hashMap.get(AdPositions.positionKey(adPositionId));
        }
        Object activeJob = hashMap.get(AdPositions.positionKey(adPositionId));
        Intrinsics.checkNotNull(activeJob);
        return (Job) activeJob;
    }

    public static Job loadFullClean(Activity activity) {
        return loadAd(activity, 3, null);
    }

    public static Job loadNativeClean(Activity activity) {
        return loadAd(activity, 9, null);
    }

    static {
        // adQueues is assigned before the loop fills it; adInfos and loadJobs already exist
        // because their field initializers run earlier in textual order.
        HashMap<String, ArrayList<Advert>> hashMap = new HashMap<>();
        adQueues = hashMap;
        // Each AdConfig's second argument equals the id that positionKey maps to this key.
        AdManager.adInfos.put("FULL_GLOBAL", new AdConfig("full", 1));
        AdManager.adInfos.put("FULL_START", new AdConfig("full", 2));
        AdManager.adInfos.put("FULL_CLEAN", new AdConfig("full", 3));
        AdManager.adInfos.put("FULL_VPN", new AdConfig("full", 4));
        AdManager.adInfos.put("FULL_CLEAN_IN", new AdConfig("full", 5));
        AdManager.adInfos.put("FULL_CLEAN_OUT", new AdConfig("full", 6));
        AdManager.adInfos.put("NATIVE_GLOBAL", new AdConfig("native", 7));
        AdManager.adInfos.put("NATIVE_MAIN", new AdConfig("native", 8));
        AdManager.adInfos.put("NATIVE_CLEAN", new AdConfig("native", 9));
        AdManager.adInfos.put("NATIVE_VPN", new AdConfig("native", 10));
        AdManager.adInfos.put("NATIVE_VPN_RESULT", new AdConfig("native", 11));
        int[] positionIds = AdPositions.positionIds();
        int length = positionIds.length;
        for (int i = 0; i < length; i++) {
            int positionId = positionIds[i];
            AdManager.adQueues.put(AdPositions.positionKey(positionId), new ArrayList<>());
        }
        // Kotlin's lazy is synchronized by default, so the factory runs once.
        lazyScope = LazyKt.lazy(AdScopeFactory.INSTANCE);
    }

    /**
     * Clearing the queue lets loadAd pass its queue-empty check; the load can still be skipped by
     * a missing unit id, the limiter or an active job.
     */
    public static void clearAndLoad(Activity activity, int adPositionId) {
        ArrayList<Advert> queue = AdManager.adQueues.get(AdPositions.positionKey(adPositionId));
        if (queue != null) {
            queue.clear();
        }
        loadAd(activity, adPositionId, null);
    }

    /**
     * Returns null when the config or unit id is missing, the limiter is on, or adverts are
     * already queued. Returns the running job if one is active, and otherwise launches a new job.
     * An id outside 1 to 11 throws in positionKey before any check.
     */
    public static Job loadAd(Activity activity, int adPositionId, AdLoadCallback adLoadCallback) {
        AdConfig adConfig = AdManager.adInfos.get(AdPositions.positionKey(adPositionId));
        if (adConfig == null) {
            return null;
        }
        String unitId = adConfig.getUnitId();
        boolean hasUnitId = unitId != null && unitId.length() != 0;
        if (!hasUnitId) {
            return null;
        }
        if (AdLimiter.isLimited()) {
            return null;
        }
        ArrayList<Advert> queue = AdManager.adQueues.get(AdPositions.positionKey(adPositionId));
        boolean hasQueued = queue != null && !queue.isEmpty();
        if (hasQueued) {
            return null;
        }
        HashMap<String, Job> hashMap = loadJobs;
        String positionKey = AdPositions.positionKey(adPositionId);
        Job job = hashMap.get(positionKey);

        // Repeated calls for one position share the running load instead of starting parallel
        // ones.
        if (job != null && job.isActive()) {
            return hashMap.get(AdPositions.positionKey(adPositionId));
        }
        HashMap<String, Job> hashMap2 = loadJobs;
        // The new job replaces any finished entry. For example, position 9 with an empty queue and
        // a completed job gets a fresh job here.
        hashMap2.put(AdPositions.positionKey(adPositionId), BuildersKt.launch(lazyScope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdvertLoadCoroutine(adPositionId, adConfig, activity, adLoadCallback)));
        return hashMap2.get(AdPositions.positionKey(adPositionId));
    }

    public static Advert showAd(Activity activity, int adPositionId, ViewGroup viewGroup, AdLoadCallback adLoadCallback) {
        // The limiter check comes before any queue is touched, so queued adverts stay for later.
        if (AdLimiter.isLimited()) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdFailed("Advert is limit");
            }
            return null;
        }
        ArrayList<Advert> queue = AdManager.adQueues.get(AdPositions.positionKey(adPositionId));
        Advert advert = null;
        // Empties the queue; the advert kept is the first one that was queued
        while (queue != null && !queue.isEmpty()) {
            advert = queue.remove(queue.size() - 1);
        }
        if (advert == null) {
            // Positions 5 and 6 have no global fallback and fail at once.
            if (adPositionId == 5 || adPositionId == 6) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdFailed("Advert is null");
                }
                return null;
            }
            // Falls back to the global queue of the same kind
            switch (adPositionId - 1) {
                // Example: position 3 gives case 2 and draws from FULL_GLOBAL, and position 9
                // gives case 8 and draws from NATIVE_GLOBAL. Positions 1 and 7, the global ones,
                // reach the default and fail.
                case 1:
                    queue = adQueues.get("FULL_GLOBAL");
                    break;
                case 2:
                    queue = adQueues.get("FULL_GLOBAL");
                    break;
                case 3:
                    queue = adQueues.get("FULL_GLOBAL");
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    queue = adQueues.get("NATIVE_GLOBAL");
                    break;
                default:
                    queue = null;
                    break;
            }

            // The global queue is drained the same way, so its oldest advert is used and the rest
            // leave the queue.
            while (queue != null && !queue.isEmpty()) {
                advert = queue.remove(queue.size() - 1);
            }
            if (advert == null) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdFailed("Advert is null");
                }
                return null;
            }
            advert.show(activity, viewGroup, adLoadCallback);
            switch (adPositionId - 1) {
                // After a fallback show, the drained global queue is reloaded: position 1 for full
                // adverts and 7 for native ones.
                case 1:
                    loadAd(activity, 1, null);
                    break;
                case 2:
                    loadAd(activity, 1, null);
                    break;
                case 3:
                    loadAd(activity, 1, null);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    loadAd(activity, 7, null);
                    break;
                default:
                    break;
            }
        } else {
            // The advert came from the position's own queue; only positions 5 and 6 reload that
            // queue here.
            advert.show(activity, viewGroup, adLoadCallback);
            if (adPositionId == 5) {
                loadAd(activity, 5, null);
            }
            if (adPositionId == 6) {
                loadAd(activity, 6, null);
            }
        }
        return advert;
    }
}
