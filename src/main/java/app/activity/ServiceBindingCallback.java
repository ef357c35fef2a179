package app.activity;

import android.app.Activity;
import android.content.ServiceConnection;

import com.galterex.GalteRexApp;

import binding.ServiceBinder;
import checks.NullChecks;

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
        NullChecks.checkParameter(galteRexApp, "this$0");
        NullChecks.checkParameter(activity, "$activity");
        // Only a successful bind is recorded, keyed by activity; conn is required to be non-null
        // then.
        if (bound) {
            NullChecks.checkValue(serviceConnection, "conn");
            galteRexApp.connections.put(activity, serviceConnection);
        }
    }
}
