/*
 * Stand-in for the IronSource SDK (not served here): init with an app key reports complete; a load
 * makes an interstitial ready, or fails without an app key; show calls the opened, succeeded and
 * closed callbacks. Nothing is drawn or sent.
 */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayInterstitialListener {
    void onAdReady(AdInfo info);

    void onAdLoadFailed(IronSourceError error);

    void onAdOpened(AdInfo info);

    void onAdShowSucceeded(AdInfo info);

    void onAdShowFailed(IronSourceError error, AdInfo info);

    void onAdClicked(AdInfo info);

    void onAdClosed(AdInfo info);
}
