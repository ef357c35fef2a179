// Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads;

/** Receives the events of a full-screen ad; every event does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
