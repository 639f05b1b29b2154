/*
 * Stand-in for the myTarget SDK (not served here): a load answers its listener with an ad built
 * from the slot id, or "no ad" for slot 0; show calls the display and dismiss callbacks. Nothing
 * is drawn or sent.
 */
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    private final int slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (slotId <= 0) {
                listener.onNoAd("no slot", this);
            } else {
                listener.onLoad(this);
            }
        });
    }

    /**
     * Calls display and then dismiss at once, even when no ad was loaded.
     */
    public void show() {
        if (listener != null) {
            listener.onDisplay(this);
            listener.onDismiss(this);
        }
    }
}
