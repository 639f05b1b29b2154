/*
 * Stand-in for the Yandex Mobile Ads SDK (not served here): a load answers its listener on the main
 * thread with an ad built from the request, or an error for an empty unit id; show calls the shown,
 * impression and dismissed callbacks. Nothing is drawn or sent.
 */
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class AppOpenAdLoader {

    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(configuration.getAdUnitId())) {
                listener.onAdFailedToLoad(new AdRequestError(2, "empty ad unit id"));
            } else {
                listener.onAdLoaded(new AppOpenAd(configuration.getAdUnitId()));
            }
        });
    }
}
