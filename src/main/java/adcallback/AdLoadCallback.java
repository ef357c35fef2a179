package adcallback;

/**
 * Receives what becomes of an advert that is loaded or shown. Every event does nothing unless
 * overridden.
 */
public class AdLoadCallback {

    /**
     * The advert was closed (a full-screen advert was dismissed).
     */
    public void onAdClosed() {
    }

    /**
     * The advert could not be loaded or shown; the message says why, e.g. "Advert is null".
     */
    public void onAdFailed(String message) {
    }

    /**
     * The advert is on screen.
     */
    public void onAdShown() {
    }
}
