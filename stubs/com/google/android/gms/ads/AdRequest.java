// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here); only the members the app calls.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in carries no targeting. */
public class AdRequest {

    /** Builds a plain request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
