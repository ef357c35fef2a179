// Stand-in for Google Mobile Ads' NativeAd (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

/** A plain native ad: fixed texts, a one-colour icon, and the listener its view reports to. */
public class NativeAd {
    private final String adUnitId;
    private AdListener listener;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(0x3F, 0x7F, 0xE0)));

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    /** After this the ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    void recordImpression() {
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    void performClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /** An image of the ad. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** Receives a loaded native ad. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
