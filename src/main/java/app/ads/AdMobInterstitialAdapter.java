/*
 * Wraps one Google Mobile Ads interstitial unit for AdManager. The constructor initializes the SDK
 * and takes the unit id from the config. loadAd then requests one ad at a time and keeps it in
 * interstitialAd until show hands it to the SDK. Every load and show path also requires consent
 * from ConsentManager. The full-screen callback clears the held ad once it is shown and logs
 * impressions and clicks to Firebase Analytics. It also calls the caller's close listener on
 * dismissal or on a show failure.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritator.Models.AdConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import consent.ConsentManager;

import org.telegram.messenger.ApplicationLoader;

public class AdMobInterstitialAdapter implements InterstitialAdapter {

    private InterstitialAd interstitialAd;
    private Context context;
    private AdConfig config;
    private String adUnitId;
    /**
     * True from a request until either load callback fires; this stops a second request from
     * overlapping the first.
     */
    private boolean loading;

    AdMobInterstitialAdapter(Context context, AdConfig config) {
        super();
        this.context = context;
        this.config = config;
        initialize();
    }

    @Override
    public AdConfig getConfig() {
        return config;
    }

    @Override
    public boolean show(AdManager.AdPlacement placement, Activity activity, CloseListener listener) {
        // Returns true as soon as the SDK is told to show, before display succeeds or fails.
        // AdManager therefore records a show time even if onAdFailedToShowFullScreenContent
        // follows.
        if (activity==null) {
            return false;
        }
        if (!ConsentManager.getInstance().isConsentGiven()) {
            return false;
        }
        if (interstitialAd != null) {
            // Held so the dismiss callback can tell this ad apart from a newer one loaded in the
            // meantime.
            final InterstitialAd shown = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad lets isLoaded report false and loadAd fetch a replacement;
                    // a replacement loaded while this ad was on screen stays.
                    if (interstitialAd == shown) interstitialAd = null;
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                @Override
                public void onAdClicked() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialClicked", params);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The failed ad is dropped and the listener still gets onClose, so a caller
                    // waiting for the close goes on.
                    interstitialAd = null;
                    if (listener != null) {
                        listener.onClose();
                    }
                }

                @Override
                public void onAdImpression() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialImpression", params);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing on display lets the next loadAd request a replacement while this ad
                    // is still on screen.
                    interstitialAd = null;

                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    params.putString("ad_type", placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobInterstitialShowedFullScreenContent", params);
                }
            });
            interstitialAd.show(activity);
            return true;
        }
        return false;
    }


    public void initialize() {
        try {
            // Runs for every adapter instance. A thrown exception is reported to Crashlytics, and
            // the unit id is still read.
            MobileAds.initialize(ApplicationLoader.applicationContext, AdMobInterstitialAdapter::onInitialized);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Without a non-empty unit id, adUnitId stays null and loadAd never sends a request.
        if (config != null && !TextUtils.isEmpty(config.getUnitId())) {
            adUnitId = config.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        // Withdrawn consent makes a held ad count as not loaded. AdManager then calls loadAd,
        // which returns without a request.
        return interstitialAd != null && ConsentManager.getInstance().isConsentGiven();
    }

    @Override
    public void loadAd() {
        // Requests only when no ad is held, a unit id exists and no request is in flight.
        if (interstitialAd == null && !TextUtils.isEmpty(adUnitId) && !loading) {
            if (!ConsentManager.getInstance().isConsentGiven()) {
                return;
            }
            loading = true;
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(context, adUnitId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    loading = false;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the adapter empty and unlocked, so the next loadAd
                    // tries again.
                    interstitialAd = null;
                    loading = false;
                }
            });
        }
    }



    /**
     * Completion callback for MobileAds.initialize; the status is ignored.
     */
    private static void onInitialized(InitializationStatus initializationStatus) {

    }
}
