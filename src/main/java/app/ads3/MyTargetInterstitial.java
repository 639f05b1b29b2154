/*
 * Loads and shows one interstitial ad unit, whose numeric id comes from the AdConfig, behind the
 * app's InterstitialAdapter interface. loadAd starts at most one request at a time and keeps the
 * ad that arrives in a field. isLoaded just checks that field, and show plays the ad after
 * recording the placement and close listener that the ad's callbacks read. The field is cleared
 * when the ad is displayed, reports no fill or is dismissed, so a later loadAd can fetch the next
 * one. Clicks and displays are logged to Firebase Analytics with the unit id and placement name,
 * and load errors go to Crashlytics.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritator.Models.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.ads.InterstitialAd;

import app.ads.AdManager;
import app.ads.InterstitialAdapter;

import org.telegram.messenger.ApplicationLoader;

public class MyTargetInterstitial implements InterstitialAdapter {
    private Context context;
    private AdConfig adConfig;
    private InterstitialAd interstitialAd;
    /**
     * Placement from the latest show call; the click and display callbacks log its name.
     */
    private AdManager.AdPlacement placement;
    private InterstitialAdapter.CloseListener closeListener;
    private String unitId;
    /**
     * True from a started request until onLoad or onNoAd, so loadAd issues no second request
     * meanwhile.
     */
    private boolean isLoading = false;

    public MyTargetInterstitial(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        // Must run before loadAd, which does nothing while unitId is empty.
        initUnitId();
    }

    @Override
    public AdConfig getConfig() {
        return this.adConfig;
    }

    @Override
    public boolean show(AdManager.AdPlacement adPlacement, Activity activity, InterstitialAdapter.CloseListener closeListener) {
        if (activity == null) {
            return false;
        }
        // Stored before showing, even when nothing is loaded, because the listener callbacks read
        // these fields rather than any arguments.
        this.placement = adPlacement;
        this.closeListener = closeListener;
        if (isLoaded()) {
            this.interstitialAd.show();
            return true;
        }
        return false;
    }

    public void initUnitId() {
        AdConfig adConfig = this.adConfig;
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getUnitId())) {
            this.unitId = this.adConfig.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        // Holds an ad only between onLoad and its display, no-fill or dismissal.
        return this.interstitialAd != null;
    }

    @Override
    public void loadAd() {
        try {
            if (this.interstitialAd != null || TextUtils.isEmpty(this.unitId) || this.isLoading) {
                return;
            }
            // The unit id must parse as an integer. Otherwise a NumberFormatException lands in the
            // catch below, no request is made and isLoading stays false.
            InterstitialAd interstitialAd = new InterstitialAd(Integer.parseInt(this.unitId), this.context);
            interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onClick(InterstitialAd ad) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", MyTargetInterstitial.this.unitId);
                    bundle.putString("ad_type", MyTargetInterstitial.this.placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialClick", bundle);
                }

                @Override
                public void onDismiss(InterstitialAd ad) {
                    // A replacement loaded while this ad was on screen stays.
                    if (MyTargetInterstitial.this.interstitialAd == ad) MyTargetInterstitial.this.interstitialAd = null;
                    if (MyTargetInterstitial.this.closeListener != null) {
                        MyTargetInterstitial.this.closeListener.onClose();
                    }
                }

                @Override
                public void onDisplay(InterstitialAd ad) {
                    // Dropping the reference as soon as the ad is on screen makes isLoaded false,
                    // so the same ad cannot be shown twice and loadAd may fetch a replacement.
                    MyTargetInterstitial.this.interstitialAd = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", MyTargetInterstitial.this.unitId);
                    bundle.putString("ad_type", MyTargetInterstitial.this.placement.name());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetInterstitialDisplay", bundle);
                }

                @Override
                public void onLoad(InterstitialAd ad) {
                    MyTargetInterstitial.this.interstitialAd = ad;
                    MyTargetInterstitial.this.isLoading = false;
                }

                @Override
                public void onNoAd(String reason, InterstitialAd ad) {
                    MyTargetInterstitial.this.interstitialAd = null;
                    MyTargetInterstitial.this.isLoading = false;
                }

                @Override
                public void onVideoCompleted(InterstitialAd ad) {
                }
            });
            interstitialAd.load();
            this.isLoading = true;
        } catch (Exception e) {
            // Failures are reported rather than thrown, so callers only see that isLoaded stays
            // false.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
