/*
 * Stand-in for the Yandex Mobile Ads SDK (not served here): a load answers its listener on the main
 * thread with an ad built from the request, or an error for an empty unit id; show calls the shown,
 * impression and dismissed callbacks. Nothing is drawn or sent.
 */
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
