/*
 * Stand-in for the Yandex Mobile Ads SDK (not served here): a load answers its listener on the main
 * thread with an ad built from the request, or an error for an empty unit id; show calls the shown,
 * impression and dismissed callbacks. Nothing is drawn or sent.
 */
package com.yandex.mobile.ads.common;

public class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
