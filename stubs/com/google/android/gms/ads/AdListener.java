/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
