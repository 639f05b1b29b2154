/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** A native ad built from its unit id: the AdMob adapter served it. */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String adUnitId;
    private final int index;
    private boolean destroyed;

    public NativeAd(String adUnitId, int index) {
        this.adUnitId = adUnitId;
        this.index = index;
    }

    /**
     * Always names the AdMob adapter in this stub, whatever served the ad.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    /**
     * Text is built from the unit id and index, unlike AdMob, which returns the served headline.
     */
    public String getHeadline() {
        return "Ad " + (index + 1) + " of " + adUnitId;
    }

    public String getBody() {
        return "Served for " + adUnitId;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
