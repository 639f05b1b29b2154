/*
 * Stand-in for the Yandex Mobile Ads SDK (not served here): a load answers its listener on the main
 * thread with an ad built from the request, or an error for an empty unit id; show calls the shown,
 * impression and dismissed callbacks. Nothing is drawn or sent.
 */
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

public class AppOpenAd {

    private final String adUnitId;
    private AppOpenAdEventListener listener;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Shown, impression and dismissed run at once here, while the SDK shows the ad full screen in
     * the activity and dismisses it on the user's action.
     */
    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShown();
            listener.onAdImpression(new ImpressionData("{\"ad_unit_id\":\"" + adUnitId + "\"}"));
            listener.onAdDismissed();
        }
    }
}
