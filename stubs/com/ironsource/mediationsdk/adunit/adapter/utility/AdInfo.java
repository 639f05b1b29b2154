/*
 * Stand-in for the IronSource SDK (not served here): init with an app key reports complete; a load
 * makes an interstitial ready, or fails without an app key; show calls the opened, succeeded and
 * closed callbacks. Nothing is drawn or sent.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {

    private final String appKey;

    public AdInfo(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
