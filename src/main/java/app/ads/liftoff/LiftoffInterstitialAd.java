/*
 * Wraps one Liftoff (Vungle) interstitial per instance. The constructor takes the placement id
 * from the config's unit id. loadAd builds a fresh InterstitialAd with a listener and posts its
 * load to the UI thread, but only when LiftoffManager is initialized, a placement is set, no load
 * is pending and the current ad cannot play. show plays a playable ad and keeps the caller's
 * listener, which the ad listener calls when the ad ends or fails to play.
 */
package app.ads.liftoff;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pritator.Models.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import app.ads.AdManager;
import app.ads.InterstitialAdapter;

import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

public class LiftoffInterstitialAd implements InterstitialAdapter {

    private InterstitialAd ad;
    private AdConfig adConfig;
    private Context appContext;
    private CloseListener listener;
    private String placementId;
    /**
     * Kept per instance, unlike the static flag in the IronSource adapter; the load callbacks
     * clear it.
     */
    private boolean loading;

    public LiftoffInterstitialAd(Context context, AdConfig adConfig) {
        this.appContext = context;
        this.adConfig = adConfig;
        readPlacement();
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

        // Replaced even when nothing is shown, so the previous caller's listener is dropped.
        this.listener = listener;

        if (isLoaded()) {
            // Playing needs the caller's activity, which is why a null activity returns false
            // above.
            ad.play(activity);
            return true;
        }

        return false;
    }

    public void readPlacement() {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getUnitId())) {
            // placementId stays null when the config is null or its unit id is empty, and loadAd
            // then returns at once.
            placementId = adConfig.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        // False before the first loadAd, since ad is still null.
        return ad != null && ad.canPlayAd();
    }

    @Override
    public void loadAd() {
        try {
            if (!LiftoffManager.initialized) {
                return;
            }

            if (TextUtils.isEmpty(placementId)) {
                return;
            }

            if (loading) {
                return;
            }

            // A playable ad is kept; otherwise a new object replaces the old one.
            if (ad == null || !ad.canPlayAd()) {
                // This is the SDK's own AdConfig class, fully qualified because the app's AdConfig
                // name is already imported.
                ad = new InterstitialAd(appContext, placementId, new com.vungle.ads.AdConfig());
                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(BaseAd baseAd) {
                        loading = false;
                    }

                    @Override
                    public void onAdStart(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialStart", null);
                    }

                    @Override
                    public void onAdImpression(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialImpression", null);
                    }

                    @Override
                    public void onAdClicked(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialClicked", null);
                    }

                    @Override
                    public void onAdLeftApplication(BaseAd baseAd) {
                    }

                    @Override
                    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialFailedToPlay", null);
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdEnd(BaseAd baseAd) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                });
                // The load is posted, not run here, and loading is set right away, so calls made
                // before the posted load runs still return early.
                AndroidUtilities.runOnUIThread(this::startLoad);
                loading = true;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void startLoad() {
        // Reads the ad field when it runs, so it loads whichever ad object is current at that
        // time.
        ad.load(null);
    }
}
