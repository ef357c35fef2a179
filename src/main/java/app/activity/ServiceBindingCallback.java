/*
 * When a service binding reports success, stores its ServiceConnection in the app's connections
 * map, keyed by the activity given at construction. A failed binding stores nothing. Each instance
 * serves the one app and activity it was built with.
 */
package app.activity;

import android.app.Activity;
import android.content.ServiceConnection;

import com.galterex.GalteRexApp;

import binding.ServiceBinder;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceBindingCallback implements ServiceBinder.ConnectionCallback {

    public final GalteRexApp app;
    public final Activity activity;

    public ServiceBindingCallback(GalteRexApp galteRexApp, Activity activity) {
        this.app = galteRexApp;
        this.activity = activity;
    }

    @Override
    public final void onConnection(ServiceConnection serviceConnection, boolean bound) {
        GalteRexApp galteRexApp = this.app;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(galteRexApp, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        if (bound) {
            Intrinsics.checkNotNull(serviceConnection, "conn");
            galteRexApp.connections.put(activity, serviceConnection);
        }
    }
}
