// Stand-in for Google Mobile Ads' AdListener (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads;

/** Receives the events of an ad; every event does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
