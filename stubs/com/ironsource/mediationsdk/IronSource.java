/*
 * Stand-in for the IronSource SDK (not served here): init with an app key reports complete; a load
 * makes an interstitial ready, or fails without an app key; show calls the opened, succeeded and
 * closed callbacks. Nothing is drawn or sent.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronSource {

    public interface InitializationListener {
        void onInitializationComplete();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static boolean ready;
    private static LevelPlayInterstitialListener listener;

    public static void init(Activity activity, String key, InitializationListener initListener) {
        appKey = key;
        ready = false;
        // Reports completion for any key, even an empty one.
        main.post(initListener::onInitializationComplete);
    }

    /**
     * Empty in this stub, unlike IronSource, which uses these calls to track the activity.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        main.post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                if (listener != null) {
                    listener.onAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_KEY_NOT_SET, "no app key"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdReady(new AdInfo(appKey));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Calls opened, succeeded and closed in this one call, with no wait for the user to close the
     * ad.
     */
    public static void showInterstitial() {
        if (!ready) {
            if (listener != null) {
                listener.onAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ad ready"), null);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            AdInfo info = new AdInfo(appKey);
            listener.onAdOpened(info);
            listener.onAdShowSucceeded(info);
            listener.onAdClosed(info);
        }
    }
}
