/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noUnit() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "empty ad unit id", "com.google.android.gms.ads");
    }
}
