/*
 * Records advert impressions and clicks per day: each call queues a task that reads today's census
 * row, adds one to the matching counters and writes the row back. Because one thread runs the
 * tasks in submission order, two events never read the same row at once, so no count is lost
 * between the read and the write. The returned Future lets a caller wait for that write.
 */
package tracking;

import advert.AdPositions;

import app.advert.storage.AdvertCensusDao;

import app.usage.UsageState;

import com.galterex.GalteRexApp;
import com.galterex.advert.entity.AdvertCensus;
import com.galterex.store.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Counts shown and clicked adverts in today's advert_census row: the TOTAL counters and the
 * position's own, inserting the row on the day's first event. The writes run one at a time off
 * the main thread.
 */
public final class AdTracker {
    /**
     * Only this class can reach it, and nothing here shuts it down, so the one thread serves every
     * event for the life of the process.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    private AdTracker() {
    }

    /**
     * An exception thrown inside count is held in the Future rather than thrown here; it shows
     * only when someone calls get.
     */
    public static Future<?> trackImpression(int position) {
        return writer.submit(() -> count(position, true));
    }

    public static Future<?> trackClick(int position) {
        return writer.submit(() -> count(position, false));
    }

    private static void count(int position, boolean show) {
        AdvertCensusDao dao = AppDatabase.get(GalteRexApp.getContext()).advertCensusDao();
        // The day key is taken per event, not once, so each event goes to the row for the key in
        // effect when its task runs.
        String day = UsageState.INSTANCE.today();
        AdvertCensus found = dao.getByDay(day);
        // found keeps whether a row existed, since census may be replaced below; it decides
        // between insert and update at the end.
        AdvertCensus census = found;
        if (census == null) {
            census = new AdvertCensus();
            census.setDay(day);
        }
        // Every event raises one TOTAL counter first, whatever its position, so the totals can
        // exceed the sum of the per-position counters.
        if (show) {
            census.setTOTAL_SHOW_NUM(census.getTOTAL_SHOW_NUM() + 1);
        } else {
            census.setTOTAL_CLICK_NUM(census.getTOTAL_CLICK_NUM() + 1);
        }
        // NATIVE_VPN_RESULT has no counters of its own.
        switch (AdPositions.positionKey(position)) {
            case "FULL_GLOBAL":
                // Each case picks the pair for its key and, by show, raises the SHOW or the CLICK
                // counter by one.
                if (show) census.setFULL_GLOBAL_SHOW_NUM(census.getFULL_GLOBAL_SHOW_NUM() + 1); else census.setFULL_GLOBAL_CLICK_NUM(census.getFULL_GLOBAL_CLICK_NUM() + 1);
                break;
            case "FULL_START":
                if (show) census.setFULL_START_SHOW_NUM(census.getFULL_START_SHOW_NUM() + 1); else census.setFULL_START_CLICK_NUM(census.getFULL_START_CLICK_NUM() + 1);
                break;
            case "FULL_CLEAN":
                if (show) census.setFULL_CLEAN_SHOW_NUM(census.getFULL_CLEAN_SHOW_NUM() + 1); else census.setFULL_CLEAN_CLICK_NUM(census.getFULL_CLEAN_CLICK_NUM() + 1);
                break;
            case "FULL_VPN":
                if (show) census.setFULL_VPN_SHOW_NUM(census.getFULL_VPN_SHOW_NUM() + 1); else census.setFULL_VPN_CLICK_NUM(census.getFULL_VPN_CLICK_NUM() + 1);
                break;
            case "FULL_CLEAN_IN":
                if (show) census.setFULL_CLEAN_IN_SHOW_NUM(census.getFULL_CLEAN_IN_SHOW_NUM() + 1); else census.setFULL_CLEAN_IN_CLICK_NUM(census.getFULL_CLEAN_IN_CLICK_NUM() + 1);
                break;
            case "FULL_CLEAN_OUT":
                if (show) census.setFULL_CLEAN_OUT_SHOW_NUM(census.getFULL_CLEAN_OUT_SHOW_NUM() + 1); else census.setFULL_CLEAN_OUT_CLICK_NUM(census.getFULL_CLEAN_OUT_CLICK_NUM() + 1);
                break;
            case "NATIVE_GLOBAL":
                if (show) census.setNATIVE_GLOBAL_SHOW_NUM(census.getNATIVE_GLOBAL_SHOW_NUM() + 1); else census.setNATIVE_GLOBAL_CLICK_NUM(census.getNATIVE_GLOBAL_CLICK_NUM() + 1);
                break;
            case "NATIVE_MAIN":
                if (show) census.setNATIVE_MAIN_SHOW_NUM(census.getNATIVE_MAIN_SHOW_NUM() + 1); else census.setNATIVE_MAIN_CLICK_NUM(census.getNATIVE_MAIN_CLICK_NUM() + 1);
                break;
            case "NATIVE_CLEAN":
                if (show) census.setNATIVE_CLEAN_SHOW_NUM(census.getNATIVE_CLEAN_SHOW_NUM() + 1); else census.setNATIVE_CLEAN_CLICK_NUM(census.getNATIVE_CLEAN_CLICK_NUM() + 1);
                break;
            case "NATIVE_VPN":
                if (show) census.setNATIVE_VPN_SHOW_NUM(census.getNATIVE_VPN_SHOW_NUM() + 1); else census.setNATIVE_VPN_CLICK_NUM(census.getNATIVE_VPN_CLICK_NUM() + 1);
                break;
            default:
                break;
        }
        // Only the first event of a day finds no row and inserts; as the writer thread runs one
        // task at a time, every later event that day reads that row and updates it.
        if (found == null) {
            dao.insert(census);
        } else {
            dao.update(census);
        }
    }
}
