/*
 * Stand-in for the Liftoff (Vungle) SDK (not served here): init with an app id reports success; a
 * load answers its listener with an ad built from the placement id, or an error for an empty one;
 * play calls the start, impression and end callbacks. Nothing is drawn or sent.
 */
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {

    public InterstitialAd(Context context, String placementId, AdConfig config) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    /**
     * Start, impression and end all run at once on the caller's thread, while the SDK opens a
     * full-screen ad and reports these as it plays.
     */
    public void play(Context context) {
        if (adListener == null) {
            return;
        }
        if (!loaded) {
            adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "not loaded"));
            return;
        }
        loaded = false;
        adListener.onAdStart(this);
        adListener.onAdImpression(this);
        adListener.onAdEnd(this);
    }
}
