/*
 * Wraps an interstitial ad handler behind the app's InterstitialAdapter interface. The constructor
 * reads the placement and unit ids from the config. loadAd creates the handler once, attaches one
 * listener to it and starts a load whenever the ad is not ready. isLoading is set after load() and
 * cleared by the load callbacks, so overlapping loadAd calls are dropped. show stores the caller's
 * close listener and shows the ad only if it is ready. A close and a show failure both end in that
 * listener's onClose.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pritator.Models.AdConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import app.ads.InterstitialAdapter;
import app.ads.AdManager;

import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.messenger.ApplicationLoader;

public class MintegralInterstitialAd implements InterstitialAdapter {
    private Context context;
    private AdConfig adConfig;
    private MBNewInterstitialHandler interstitialHandler;
    /**
     * Replaced on every show call that has a non-null activity, so the callbacks report to the
     * most recent caller.
     */
    private InterstitialAdapter.CloseListener listener;
    private String placementId;
    private String unitId;
    /**
     * True from the moment load() is issued until a success or failure callback arrives.
     */
    private boolean isLoading;

    public MintegralInterstitialAd(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        loadConfig();
    }

    @Override
    public AdConfig getConfig() {
        return adConfig;
    }

    @Override
    public boolean show(AdManager.AdPlacement placement, Activity activity, CloseListener listener) {
        // A null activity returns before the listener is stored, so the previous listener stays in
        // place.
        if (activity == null) return false;
        this.listener = listener;
        if (isLoaded()) {
            interstitialHandler.show();
            return true;
        }
        return false;
    }


    /**
     * Both ids must be non-empty to be taken. Otherwise the fields keep their earlier values,
     * which start as null, and loadAd then returns early.
     */
    public void loadConfig() {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getPlacementId()) && !TextUtils.isEmpty(adConfig.getUnitId())) {
            placementId = adConfig.getPlacementId();
            unitId=adConfig.getUnitId();

        }
    }


    @Override
    public boolean isLoaded() {
        // Stays false until loadAd has created the handler.
        return interstitialHandler!=null&&interstitialHandler.isReady();
    }

    @Override
    public void loadAd() {
        try {
            // Returns silently until the SDK manager's static initialized flag is set, so callers
            // must call loadAd again after initialization.
            if (!MintegralManager.initialized || TextUtils.isEmpty(placementId)) {
                return;
            }

            if (isLoading) return;

            // The handler is built once and reused by later loads. The context and ids present at
            // that first call are the ones it keeps.
            if (interstitialHandler == null) {
                interstitialHandler =new MBNewInterstitialHandler(context, placementId, unitId);
                interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {

                    @Override
                    public void onAdShow(MBridgeIds ids) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShow",null);
                    }

                    @Override
                    public void onShowFail(MBridgeIds ids, String message) {
                        // A failed show also calls onClose, so the caller is not left waiting for
                        // a close that will never come.
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShowFail",null);
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onAdClicked(MBridgeIds ids) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialClicked", null);
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds ids) {
                    }

                    // The three load-result callbacks all clear isLoading, which lets the next
                    // loadAd start a new request.
                    @Override
                    public void onResourceLoadSuccess(MBridgeIds ids) {
                        isLoading=false;
                    }

                    @Override
                    public void onResourceLoadFail(MBridgeIds ids, String message) {
                        isLoading=false;
                    }

                    @Override
                    public void onLoadCampaignSuccess(MBridgeIds ids) {
                        isLoading=false;
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds ids) {
                    }

                    @Override
                    public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
                    }

                });

            }
            // An ad that is already ready is not reloaded, so a pending show is not discarded.
            if(!interstitialHandler.isReady()){
                interstitialHandler.load();
                isLoading=true;
            }



        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
