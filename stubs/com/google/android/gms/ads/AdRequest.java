/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
