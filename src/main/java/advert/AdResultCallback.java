/*
 * Collapses the advert's events into one onResult call; onAdShown keeps the base no-op, and the
 * failure message is dropped.
 */
package advert;

import adcallback.AdLoadCallback;

/**
 * An advert callback that hands only the end of a show to onResult: once on close, once on
 * failure.
 */
public abstract class AdResultCallback extends AdLoadCallback {

    public abstract void onResult(AdResult result);

    @Override
    public void onAdClosed() {
        onResult(AdResult.CLOSED);
    }

    @Override
    public void onAdFailed(String message) {
        onResult(AdResult.FAILED);
    }
}
