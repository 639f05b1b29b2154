/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Interstitial {

    public static void loadAd(String adSpaceId, EventListener listener) {
        // Answers without any network request; an empty ad space id fails and any other loads.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adSpaceId)) {
                listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.INVALID_REQUEST, adSpaceId));
            } else {
                listener.onAdLoaded(new InterstitialAd(adSpaceId, listener));
            }
        });
    }
}
