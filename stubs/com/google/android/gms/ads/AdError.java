/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    /**
     * The domain is dropped here; AdMob's AdError keeps it for getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
