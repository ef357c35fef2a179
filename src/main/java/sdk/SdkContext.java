/*
 * Static holder for the SDK's process-wide settings; serverAddress is read from the system
 * property once, when the class loads, and may be reassigned later, volatile so other threads see
 * the new value.
 */
package sdk;

import android.content.Context;

import com.galterex.GalteRexApp;

/**
 * The SDK's settings: the application context and the address of the model server.
 */
public final class SdkContext {
    /**
     * Base address of the model server, from the "sdk.server" system property; by default a
     * server on this machine.
     */
    public static volatile String serverAddress = System.getProperty("sdk.server", "http://localhost:8080");

    private SdkContext() {
    }

    public static Context getApplicationContext() {
        return GalteRexApp.getContext();
    }
}
