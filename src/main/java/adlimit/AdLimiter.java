package adlimit;

/**
 * Stops loading and showing adverts for the rest of a day once that day's census reaches the
 * daily show or click cap. AdTracker hands it the day's totals after each counted event.
 */
public final class AdLimiter {
    public static final int MAX_SHOW_NUM = 50;
    public static final int MAX_CLICK_NUM = 5;

    private static String day;
    private static int showNum;
    private static int clickNum;

    private AdLimiter() {
    }

    /** Keeps the totals of the census row of the given day. */
    public static synchronized void update(String censusDay, int totalShowNum, int totalClickNum) {
        day = censusDay;
        showNum = totalShowNum;
        clickNum = totalClickNum;
    }

    /** True while today's totals are at a cap; a new day lifts the limit. */
    public static synchronized boolean isLimited() {
        if (day == null || !day.equals(app.usage.UsageState.INSTANCE.today())) {
            return false;
        }
        return showNum >= MAX_SHOW_NUM || clickNum >= MAX_CLICK_NUM;
    }
}
