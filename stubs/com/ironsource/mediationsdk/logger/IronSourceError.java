/*
 * Stand-in for the IronSource SDK (not served here): init with an app key reports complete; a load
 * makes an interstitial ready, or fails without an app key; show calls the opened, succeeded and
 * closed callbacks. Nothing is drawn or sent.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {

    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
    public static final int ERROR_CODE_KEY_NOT_SET = 505;

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
