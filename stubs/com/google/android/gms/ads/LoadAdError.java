// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads;

/** The error given to a failed load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
