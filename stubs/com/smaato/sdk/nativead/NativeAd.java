/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.smaato.sdk.core.lifecycle.Lifecycling;

public class NativeAd {

    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onTtlExpired(NativeAd ad);
    }

    private final String adSpaceId;

    private NativeAd(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    /**
     * The lifecycling argument is ignored and only the load callbacks ever run here, while the
     * SDK's native ad also reports impressions, clicks and TTL expiry to this listener.
     */
    public static void loadAd(Lifecycling lifecycling, NativeAdRequest request, Listener listener) {
        NativeAd ad = new NativeAd(request.adSpaceId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.adSpaceId())) {
                listener.onAdFailedToLoad(ad, NativeAdError.INVALID_REQUEST);
            } else {
                listener.onAdLoaded(ad, new NativeAdRenderer("Ad of " + request.adSpaceId(), "Served for " + request.adSpaceId()));
            }
        });
    }
}
