// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. The stand-in loads at once for any non-empty unit id; show opens
 * {@link AdActivity}, which reports shown, impression, click and dismissal to the callback.
 */
public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The callback runs before load returns here, while the SDK loads asynchronously and calls
     * back later on the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
        } else {
            loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Opens the ad screen; an ad already showing makes this one fail to show. */
    public void show(Activity activity) {
        if (AdActivity.showing != null) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "An ad is already showing"));
            }
            return;
        }
        AdActivity.showing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
