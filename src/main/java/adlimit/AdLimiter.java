/*
 * Holds one process-wide flag; it is volatile, so a change made on any thread is seen by the next
 * isLimited() call.
 */
package adlimit;

/**
 * The advert limiter: while it is on, AdManager loads and shows no advert ("Advert is limit").
 */
public final class AdLimiter {
    /** Whether the limiter is on; off unless something turns it on. */
    public static volatile boolean limited;

    private AdLimiter() {
    }

    public static boolean isLimited() {
        return limited;
    }
}
