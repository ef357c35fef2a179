/*
 * A concurrent set shared by all threads holds every reported object; isDisabled reads it and
 * report adds to it, and nothing here removes entries, so a reported object stays disabled for the
 * life of the process.
 */
package safety;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a failing part from failing again: once a throwable is reported for an object (an instance
 * or a class), that object is disabled.
 */
public final class CrashGuard {
    /**
     * Membership goes by equals and hashCode, so an object equal to a reported one also counts as
     * disabled.
     */
    private static final Set<Object> disabled = ConcurrentHashMap.newKeySet();

    private CrashGuard() {
    }

    public static boolean isDisabled(Object object) {
        return disabled.contains(object);
    }

    /** Logs the throwable and disables the object it came from. */
    public static void report(Throwable throwable, Object object) {
        disabled.add(object);
        Log.w("CrashGuard", "disabled " + object, throwable);
    }
}
