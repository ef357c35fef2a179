// Stand-in for Google Mobile Ads' AdActivity (the SDK is not served here): the screen of a full-screen ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the full-screen ad being shown: a plain page whose text counts a click and whose close
 * button ({@code android.R.id.closeButton}) or back dismisses it.
 */
public class AdActivity extends Activity {
    /** The ad InterstitialAd.show handed over; null when none is showing. */
    public static InterstitialAd showing;

    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing;
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(this);
        text.setText("Test Ad");
        text.setTextColor(Color.BLACK);
        text.setTextSize(28);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> {
            FullScreenContentCallback callback = ad.getFullScreenContentCallback();
            if (callback != null) {
                callback.onAdClicked();
            }
        });
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        FullScreenContentCallback callback = ad.getFullScreenContentCallback();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** Back closes the ad as its close button does. */
    @Override
    public void onBackPressed() {
        finish();
    }

    /** Closing the ad (its button or back) reports the dismissal. */
    @Override
    public void finish() {
        super.finish();
        if (ad != null && showing == ad) {
            showing = null;
            FullScreenContentCallback callback = ad.getFullScreenContentCallback();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
