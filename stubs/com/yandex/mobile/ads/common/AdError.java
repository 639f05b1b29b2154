/*
 * Stand-in for the Yandex Mobile Ads SDK (not served here): a load answers its listener on the main
 * thread with an ad built from the request, or an error for an empty unit id; show calls the shown,
 * impression and dismissed callbacks. Nothing is drawn or sent.
 */
package com.yandex.mobile.ads.common;

public class AdError {

    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
