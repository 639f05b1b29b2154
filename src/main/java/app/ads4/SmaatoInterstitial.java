/*
 * Wraps an SDK interstitial behind the app's InterstitialAdapter interface. The constructor takes
 * the ad unit ID from the config; loadAd then schedules a delayed request once the SDK is
 * initialised, and the load callback stores the ad so isLoaded and show can use it. show remembers
 * the caller's close listener, which the SDK's closed callback invokes later. Impressions, clicks
 * and opens are logged as analytics events.
 */
package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pritator.Models.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import app.ads.AdManager;
import app.ads.InterstitialAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

public class SmaatoInterstitial implements InterstitialAdapter{
    private String adUnitId;
    private InterstitialAd interstitialAd;
    /**
     * Replaced on each show call, including calls that show nothing; it is called when the shown
     * ad closes.
     */
    private InterstitialAdapter.CloseListener listener;
    private AdConfig config;


    public SmaatoInterstitial(Context context, AdConfig config){
        this.config=config;
        resolveAdUnitId();

    }
    @Override
    public boolean show(AdManager.AdPlacement placement, Activity act, InterstitialAdapter.CloseListener adListener) {
        if (act == null) {
            return false;
        }
        listener=adListener;
        if (isLoaded()) {
            interstitialAd.showAd(act);
            return true;
        }
        return false;
    }

    @Override
    public AdConfig getConfig() {
        return config;
    }

    @Override
    public boolean isLoaded() {
        // Requires both a stored ad and the SDK reporting it still presentable.
        return interstitialAd != null && interstitialAd.isAvailableForPresentation();
    }

    /**
     * Leaves adUnitId null when there is no config or its unit ID is empty, which makes loadAd do
     * nothing.
     */
    public void resolveAdUnitId() {
        if(config !=null&&!TextUtils.isEmpty(this.config.getUnitId())){
            adUnitId=this.config.getUnitId();
        }
    }


    @Override
    public void loadAd() {
       try {
           // Skipped silently without a unit ID or before the SDK is initialised.
           if (TextUtils.isEmpty(adUnitId)||!SmaatoSdk.isSmaatoSdkInitialised()){
               return;
           }
           if ((interstitialAd == null || !interstitialAd.isAvailableForPresentation())) {
               // The request runs 3000ms later on the UI thread, and only when no presentable ad
               // is held.
               AndroidUtilities.runOnUIThread(this::loadInterstitial, 3000);
           }
       }catch (Exception e){
           FirebaseCrashlytics.getInstance().recordException(e);

       }
    }

    private void loadInterstitial() {

        Interstitial.loadAd(adUnitId, new EventListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
               // The loaded ad replaces any earlier one and is what isLoaded and show read.
               SmaatoInterstitial.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {

            }

            @Override
            public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoInterstitialImpression", null);
            }

            @Override
            public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoInterstitialClicked", null);
            }

            @Override
            public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {

            }

            @Override
            public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoInterstitialOpened", null);
            }

            @Override
            public void onAdClosed(@NonNull InterstitialAd interstitialAd) {

                if(listener!=null)listener.onClose();
            }
        });
    }
}
