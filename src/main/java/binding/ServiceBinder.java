/*
 * Wraps bindService for its callers: bind makes a fresh connection whose callbacks do nothing,
 * binds with auto-create and hands the outcome to the callback at once, before any
 * onServiceConnected can run.
 */
package binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a service for a context (an activity) and reports the connection and whether the bind
 * succeeded; the owner keeps the connection to unbind it later.
 */
public final class ServiceBinder {

    /** Told the result of {@link #bind}: the connection and whether the service was bound. */
    public interface ConnectionCallback {
        void onConnection(ServiceConnection connection, boolean bound);
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private ServiceBinder() {
    }

    /** Binds service with BIND_AUTO_CREATE; a failed bind reports a null connection. */
    public static void bind(Context context, Intent service, ConnectionCallback callback) {
        // A new connection per call, so each owner unbinds its own; the empty callbacks mean the
        // binder is never read.
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = context.bindService(service, connection, Context.BIND_AUTO_CREATE);
        // A false bind passes null, so the owner is left with nothing to unbind.
        callback.onConnection(bound ? connection : null, bound);
    }
}
