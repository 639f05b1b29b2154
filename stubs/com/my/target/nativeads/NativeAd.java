/*
 * Stand-in for the myTarget SDK (not served here): a load answers its listener with an ad built
 * from the slot id, or "no ad" for slot 0; show calls the display and dismiss callbacks. Nothing
 * is drawn or sent.
 */
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd {

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    private final int slotId;
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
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
                // Title and description are built from the slot id, not from a served ad.
                listener.onLoad(new NativePromoBanner("Ad of slot " + slotId, "Served for slot " + slotId), this);
            }
        });
    }
}
