/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;

public class InterstitialAd {

    private final String adSpaceId;
    private final EventListener listener;
    private boolean available = true;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public boolean isAvailableForPresentation() {
        return available;
    }

    public void showAd(Activity activity) {
        if (!available) {
            listener.onAdError(this, InterstitialError.AD_UNLOADED);
            return;
        }
        // Clearing the flag first makes a second show report AD_UNLOADED through onAdError.
        available = false;
        listener.onAdOpened(this);
        listener.onAdImpression(this);
        listener.onAdClosed(this);
    }
}
