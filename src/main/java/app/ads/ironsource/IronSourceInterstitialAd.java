/*
 * Puts the IronSource SDK's single interstitial behind the InterstitialAdapter interface. loadAd
 * sets a LevelPlay listener and requests a load only when the SDK manager reports it is
 * initialized, a config exists, no load is pending and no ad is ready. show plays the ready ad and
 * keeps the caller's close listener, which the SDK listener calls when the ad closes or fails to
 * show. Errors thrown in loadAd go to Crashlytics.
 */
package app.ads.ironsource;

import android.app.Activity;
import android.content.Context;

import com.pritator.Models.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import app.ads.AdManager;
import app.ads.InterstitialAdapter;

import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.messenger.ApplicationLoader;

public class IronSourceInterstitialAd implements InterstitialAdapter {

    /**
     * Set by checkConfigured, and true only when the constructor got a non-null config; loadAd
     * does nothing while it is false.
     */
    private boolean adConfigured;
    private AdConfig adConfig;
    // Shared like the SDK's one interstitial: the listener set in loadAd reports to whichever
    // instance showed last, and one load blocks the others' until it ends.
    private static CloseListener closeListener;
    private static boolean loading;

    public IronSourceInterstitialAd(Context context, AdConfig adConfig) {
        this.adConfig = adConfig;
        checkConfigured();
    }

    @Override
    public AdConfig getConfig() {
        return adConfig;
    }

    @Override
    public boolean show(AdManager.AdPlacement placement, Activity activity, CloseListener listener) {
        if (activity == null) {
            return false;
        }

        // The listener is replaced before the readiness check, so a call that returns false still
        // swaps out the listener the previous caller stored.
        closeListener = listener;
        if (isLoaded()) {
            // show ad here
            IronSource.showInterstitial();
            return true;
        }

        return false;
    }

    public void checkConfigured() {
        adConfigured = adConfig != null;
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK directly, so every instance sees the same answer for the one shared
        // interstitial.
        return IronSource.isInterstitialReady();
    }

    @Override
    public void loadAd() {
        try {
            if (!IronSourceManager.initialized) {
                return;
            }

            if (!adConfigured) {
                return;
            }

            if (loading) {
                return;
            }

            // When an ad is already ready, no new listener is set and the listener from the
            // earlier load stays in place.
            if (!IronSource.isInterstitialReady()) {
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        loading = false;
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        loading = false;
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("IronSourceInterstitialOpened", null);
                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("IronSourceInterstitialShowSucceeded", null);
                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("IronSourceInterstitialShowFailed", null);
                        // A failed show also reports a close, so the caller moves on just as it
                        // would after the user dismisses the ad.
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("IronSourceInterstitialClicked", null);
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        if (closeListener != null) {
                            closeListener.onClose();
                        }
                    }
                });
                // Load Interstitial Ads
                IronSource.loadInterstitial();
                // From here until onAdReady or onAdLoadFailed clears it, every loadAd on any
                // instance returns early.
                loading = true;
            }
        } catch (Exception ex) {
            // If the SDK call throws, loading is never set to true, so a later loadAd can try
            // again.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
