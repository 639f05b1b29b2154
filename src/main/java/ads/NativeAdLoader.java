/*
 * Loads one native or banner ad for a single AdConfig2, picking the ad SDK from the config's type,
 * and reports the result to an AdStateListener. load() is the entry point. It returns early while
 * a request is in flight, or while the interval tied to the config's load state, or the minimum
 * gap since the last request, has not yet passed. Otherwise it hands off to one network-specific
 * loader. That loader sets the shared loading flag, and its SDK callbacks clear it, wrap the ad in
 * an AdItem for onAdLoaded, and stamp load state 1 and a time on the config. markPreload and
 * onDestroy stamp states 2 and 3, which later load calls check; clicks and impressions become
 * Firebase Analytics events and delayed listener callbacks.
 */
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pritator.Models.AdConfig2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.lifecycle.Lifecycling;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;

import ads.AdManager.AdType;
import consent.ConsentManager;
import app.ads.liftoff.NativeAdHolder;
import app.ads2.NativeAdBundle;
import app.ads4.NativeAdPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.aka.Ad.SmaatoAd.SmaatoManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

public class NativeAdLoader {
    /**
     * Built anew by each AdMob request; isLoading asks it whether a DialogNative or
     * FullScreenNative request is still running.
     */
    private AdLoader adLoader = null;
    /**
     * Set when a request succeeds or fails. load compares it with the current time plus
     * nativeInterval, so both values must be in the same unit.
     */
    private long lastRequestTime;
    /**
     * Set to true just before a network request starts, and cleared by that network's load and
     * failure callbacks; while true, load does nothing.
     */
    private boolean loading;

    /**
     * Created on the first Mintegral load and then reused, so its listeners are attached only
     * once; onDestroy releases it.
     */
    private MBNativeHandler mintegralHandler;

    /**
     * Until this loader has received an ad, load ignores the refresh interval for state 1, so a
     * fresh loader can fetch even if the config already records a recent load.
     */
    private boolean firstLoad = true;

    /**
     * Mediation source of the last AdMob ad. It keeps its previous value when the adapter name
     * matches no case, and it decides which AdMob callback raises the visibility notification.
     */
    private AdNetwork network = AdNetwork.AdMob;

    /**
     * Holds the load state and load time that load() reads. The success callbacks, markPreload and
     * onDestroy write these values on this same object.
     */
    private AdConfig2 adConfig;

    private enum AdNetwork {
        AdMob,
        MyTarget,
        Facebook
    }

    /**
     * May be null. Every callback checks it before use, and the delayed notify helpers are only
     * posted when it is non-null.
     */
    private AdStateListener listener;

    public NativeAdLoader(AdConfig2 adConfig, AdStateListener listener) {
        this.adConfig = adConfig;
        this.listener = listener;
    }

    /**
     * Stamps the given state and the current time (getCurrentTime scaled by 1000, the same scale
     * load() compares with) on the config, then pushes the whole config to the listener.
     */
    private void notifyLoaded(int state) {
        if (listener == null) return;
        adConfig.setLoadState(state);
        adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        listener.onAdConfigUpdated(adConfig);
    }

    /**
     * Run through AndroidUtilities.runOnUIThread from loadMintegralNativeAd, so the handler's load
     * call happens there and not on the caller's thread.
     */
    private void loadMintegralNative() {
        mintegralHandler.load();
    }

    /**
     * Called once for each ad the AdLoader returns. With adCount 3 it can run three times, and
     * every call adds to the same nativeAds list and reports an AdItem holding that same list.
     */
    private void onAdMobLoaded(List<NativeAd> nativeAds, NativeAd nativeAd) {
        {
            nativeAds.add(nativeAd);
            try {
                // The adapter class name is matched case-insensitively in the order admob,
                // mytarget, facebook, so a name containing both "admob" and "facebook" counts as
                // AdMob.
                if (!TextUtils.isEmpty(nativeAd.getResponseInfo().getMediationAdapterClassName())) {
                    if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("admob")) {
                        network = AdNetwork.AdMob;
                    } else if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("mytarget")) {
                        network = AdNetwork.MyTarget;
                    } else if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
                        network = AdNetwork.Facebook;
                    }
                }
            } catch (Exception e) {
                // A failure while reading the response info is only recorded. The ad is still
                // reported, and network keeps its earlier value.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        if (listener != null) {
            AdItem adItem = new AdItem(adConfig);
            adItem.setNativeAds(nativeAds);
            listener.onAdLoaded(this, adItem);
        }
        // With refreshInterval -1 the state and time are stored without calling onAdConfigUpdated.
        // notifyLoaded also stores nothing when there is no listener.
        if (adConfig.getRefreshInterval() > -1)
            notifyLoaded(1);
        else {
            adConfig.setLoadState(1);
            adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        }
        // Cleared here as well as in the AdListener's onAdLoaded, so loading ends on whichever
        // runs first.
        loading = false;
        firstLoad = false;
        // The loaded-count event is only logged for multi-ad requests. For adCount 2 with two ads
        // delivered, the second call logs count "2".
        if (adConfig.getAdCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", adConfig.getAdUnitId());
            bundle.putString("mediation", network.name());
            bundle.putString("count", nativeAds.size() + "");
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdLoaded", bundle);
        }
    }

    /**
     * Needs a current activity from SmaatoManager for the lifecycle binding; loadSmaatoNativeAd
     * has already checked that it is not null before posting this call.
     */
    private void loadSmaatoNative(NativeAdRequest request) {
        com.smaato.sdk.nativead.NativeAd.loadAd(Lifecycling.of(SmaatoManager.getCurrentActivity()), request, new com.smaato.sdk.nativead.NativeAd.Listener() {
            @Override
            public void onAdLoaded(com.smaato.sdk.nativead.NativeAd nativeAd, NativeAdRenderer nativeAdRenderer) {
                loading = false;
                firstLoad = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem adItem = new AdItem(adConfig);
                    // The Smaato ad and its renderer travel together as one NativeAdPair, because
                    // the view needs both to show the ad.
                    adItem.setAdStyle(new NativeAdPair(nativeAd, nativeAdRenderer));
                    listener.onAdLoaded(NativeAdLoader.this, adItem);
                }
                if (adConfig.getRefreshInterval() > -1)
                    notifyLoaded(1);
                else {
                    adConfig.setLoadState(1);
                    adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onAdFailedToLoad(com.smaato.sdk.nativead.NativeAd nativeAd, NativeAdError nativeAdError) {
                // On failure, firstLoad stays true and no load state is stamped, so only
                // nativeInterval and the config's earlier state limit the next attempt.
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onTtlExpired(com.smaato.sdk.nativead.NativeAd nativeAd) {

            }

            @Override
            public void onAdImpressed(com.smaato.sdk.nativead.NativeAd nativeAd) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdImpression", bundle);
                // An impression is reported to the listener through onAdClosed, the same as for
                // the other networks.
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdClicked(com.smaato.sdk.nativead.NativeAd nativeAd) {
                if (listener != null) {
                    // Handler() binds to the looper of the thread running this callback. The
                    // visibility change fires 2000 ms after the click.
                    new Handler().postDelayed(this::notifyDismissed, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdClicked", bundle);
            }

            // Only posted when listener was non-null at click time, which is why it calls the
            // listener without a null check.
            private void notifyDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }
        });
    }

    /**
     * Reports the ad as not visible. It only runs from scheduleNotify, which checks for a listener
     * first.
     */
    private void notifyFailed() {
        listener.onAdVisibilityChanged(adConfig, false);
    }

    private void loadAdaptiveBanner() {
        // Without consent, nothing is requested and the loading flag is left unchanged.
        if (!ConsentManager.getInstance().isConsentGiven()) return;

        // For chat banners, a request is skipped when AdManager already holds an enabled AdView
        // for the same dialog id, so one dialog does not get two banners at once.
        if (adConfig.getType() == AdType.ChatAdaptive.ordinal()) {
            AdItem adItem = AdManager.getInstance().getChatAdaptiveAd(adConfig.getDialogId());
            if (adItem != null && adItem.getAdView() != null && adItem.getAdView().isEnabled())
                return;
        }

        loading = true;
        // A new AdViewHolder is created for each request. The banner it returns is handed to the
        // listener inside an AdItem.
        AdViewHolder adViewHolder = new AdViewHolder(adConfig);
        adViewHolder.loadAd(new AdViewHolder.BannerAdCallback() {
            @Override
            public void onAdLoaded(AdView bannerView) {
                loading = false;
                firstLoad = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem adItem = new AdItem(adConfig);
                    adItem.setAdView(bannerView);
                    listener.onAdLoaded(NativeAdLoader.this, adItem);
                }

                if (adConfig.getRefreshInterval() > -1)
                    notifyLoaded(1);
                else {
                    adConfig.setLoadState(1);
                    adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    // Same 2000 ms delayed visibility notice as the other networks use after a
                    // click.
                    new Handler().postDelayed(this::notifyDismissed, 2000);
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    // A banner impression reaches the listener as onAdClosed with the config, just
                    // as native impressions do.
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdOpened() {

            }

            private void notifyDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }
        });
    }

    private void loadLiftoffNative() {
        // Returns without setting loading when the SDK is not initialised or no activity is
        // available, so a later load call can try again.
        if (!LiftoffManager.initialized || LiftoffManager.getCurrentActivity() == null) return;

        loading = true;
        // A new Vungle NativeAd is built for each request from the config's placement id. The
        // listener captures this instance so the success path can wrap it.
        com.vungle.ads.NativeAd liftoffAd = new com.vungle.ads.NativeAd(LiftoffManager.getCurrentActivity(), adConfig.getPlacementId());
        liftoffAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                loading = false;
                firstLoad = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem adItem = new AdItem(adConfig);
                    // The loaded ad is wrapped in a NativeAdHolder and passed on through
                    // setAdTracker.
                    adItem.setAdTracker(new NativeAdHolder(liftoffAd));
                    listener.onAdLoaded(NativeAdLoader.this, adItem);
                }

                if (adConfig.getRefreshInterval() > -1)
                    notifyLoaded(1);
                else {
                    adConfig.setLoadState(1);
                    adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onAdStart(BaseAd baseAd) {

            }

            @Override
            public void onAdEnd(BaseAd baseAd) {

            }

            @Override
            public void onAdClicked(BaseAd baseAd) {
                if (listener != null) {
                    new Handler().postDelayed(this::notifyDismissed, 2000);
                }
                Bundle bundle = new Bundle();
                // Liftoff events are keyed by placement id rather than ad unit id.
                bundle.putString("placement_id", adConfig.getPlacementId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdClicked", bundle);
            }

            private void notifyDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {

            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                // As with the other networks, a failure clears the flag and stamps the request
                // time, but leaves the config's state alone.
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdImpression(BaseAd baseAd) {
                Bundle bundle = new Bundle();
                bundle.putString("placement_id", adConfig.getPlacementId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdImpression", bundle);
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }
        });
        // The load starts only after the listener is attached, so no callback can be missed.
        liftoffAd.load(null);
    }

    private void loadMintegralNativeAd() {
        // Both the SDK-initialised flag and a current activity are required, because the handler
        // is built from that activity.
        if (!MintegralManager.initialized || MintegralManager.getCurrentActivity() == null) return;

        loading = true;
        if (mintegralHandler == null) {
            // The handler properties combine the placement id and the ad unit id. Later changes to
            // either value have no effect once the handler exists.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(adConfig.getPlacementId(), adConfig.getAdUnitId());
            mintegralHandler = new MBNativeHandler(properties, MintegralManager.getCurrentActivity());
            mintegralHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int i) {
                    loading = false;
                    firstLoad = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                    if (listener != null) {
                        AdItem adItem = new AdItem(adConfig);
                        // The handler and the returned campaigns are bundled together, since
                        // showing and tracking a campaign go through the same handler.
                        adItem.setAdConfig(new NativeAdBundle(mintegralHandler, campaigns));
                        listener.onAdLoaded(NativeAdLoader.this, adItem);
                    }

                    if (adConfig.getRefreshInterval() > -1)
                        notifyLoaded(1);
                    else {
                        adConfig.setLoadState(1);
                        adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                    }
                }

                @Override
                public void onLoggingImpression(int i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adConfig.getAdUnitId());
                    bundle.putString("placement_id", adConfig.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdImpression", bundle);
                    if (listener != null) {
                        listener.onAdClosed(adConfig);
                    }
                }

                @Override
                public void onAdLoadError(String message) {
                    loading = false;
                    lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    if (listener != null) {
                        // Same 2000 ms delayed visibility notice after a click as the other
                        // networks use.
                        new Handler().postDelayed(this::notifyDismissed, 2000);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adConfig.getAdUnitId());
                    bundle.putString("placement_id", adConfig.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdClicked", bundle);
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", adConfig.getAdUnitId());
                    bundle.putString("placement_id", adConfig.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdFramesLoaded", bundle);
                }

                private void notifyDismissed() {
                    listener.onAdVisibilityChanged(adConfig, true);
                }

            });
            // The tracking callbacks are all no-ops. Returning false from
            // onInterceptDefaultLoadingDialog keeps the SDK's own loading dialog.
            mintegralHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
                @Override
                public void onDismissLoading(Campaign campaign) {
                    // No-op
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                    // No-op
                }

                @Override
                public void onStartRedirection(Campaign campaign, String url) {
                    // No-op
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String url) {
                    // No-op
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                    // No-op
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    // No-op
                }

                @Override
                public void onDownloadProgress(int i) {
                    // No-op
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String url) {
                    // No-op
                }
            });
        }
        // Runs on every call, whether the handler is new or reused, so each load() triggers one
        // handler load.
        AndroidUtilities.runOnUIThread(this::loadMintegralNative);
    }

    private void loadMyTargetNative() {
        loading = true;
        // The ad unit id is parsed as a decimal slot number. A non-numeric id makes
        // Integer.parseInt throw a NumberFormatException here.
        com.my.target.nativeads.NativeAd nativeAd = new com.my.target.nativeads.NativeAd(Integer.parseInt(adConfig.getAdUnitId()), ApplicationLoader.applicationContext);
        nativeAd.setListener(new com.my.target.nativeads.NativeAd.NativeAdListener() {
            @Override
            public void onLoad(NativePromoBanner promoBanner, com.my.target.nativeads.NativeAd nativeAd) {
                loading = false;
                firstLoad = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();

                if (listener != null) {
                    AdItem adItem = new AdItem(adConfig);
                    // This uses the app.ads3 NativeAdBundle, a different class from the imported
                    // app.ads2 one used for Mintegral.
                    adItem.setContentSource(new app.ads3.NativeAdBundle(nativeAd, promoBanner));
                    listener.onAdLoaded(NativeAdLoader.this, adItem);
                }

                if (adConfig.getRefreshInterval() > -1)
                    notifyLoaded(1);
                else {
                    adConfig.setLoadState(1);
                    adConfig.setLoadTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onNoAd(String reason, com.my.target.nativeads.NativeAd nativeAd) {
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onClick(com.my.target.nativeads.NativeAd nativeAd) {
                if (listener != null) {
                    // myTarget waits 10000 ms after a click before reporting visibility, not the
                    // 2000 ms the other networks use.
                    new Handler().postDelayed(this::notifyDismissed, 10000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdClick", bundle);
            }

            @Override
            public void onShow(com.my.target.nativeads.NativeAd nativeAd) {
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MyTargetNativeAdShow", bundle);
            }

            @Override
            public void onVideoComplete(com.my.target.nativeads.NativeAd nativeAd) {

            }

            @Override
            public void onVideoPause(com.my.target.nativeads.NativeAd nativeAd) {

            }

            @Override
            public void onVideoPlay(com.my.target.nativeads.NativeAd nativeAd) {

            }

            private void notifyDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }
        });
        nativeAd.load();
    }

    private void loadAdMobNative() {
        // Consent is checked before loading is set, so a refused request leaves the loader free to
        // try again.
        if (!ConsentManager.getInstance().isConsentGiven()) return;

        loading = true;
        AdRequest request = new AdRequest.Builder().build();
        NativeAdOptions options;
        // Full-screen and call ads ask for custom video controls. Full-screen ads put AdChoices
        // bottom-right, call ads top-right, and all other types top-left.
        if (adConfig.getType() == AdType.FullScreenNative.ordinal() || adConfig.getType() == AdType.CallNative.ordinal()) {
            VideoOptions videoOptions = new VideoOptions.Builder().setCustomControlsRequested(true).build();
            options = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(adConfig.getType() == AdType.FullScreenNative.ordinal() ? NativeAdOptions.ADCHOICES_BOTTOM_RIGHT : NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
        } else {
            options = new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build();
        }
        // This list is created fresh for each request and shared by every forNativeAd callback of
        // that request.
        final List<NativeAd> nativeAds = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, adConfig.getAdUnitId());

        // AdLoader.Builder methods return the same builder, so the callback and options registered
        // here remain in place for the build below.
        builder.forNativeAd(nativeAd -> onAdMobLoaded(nativeAds, nativeAd))
                .withNativeAdOptions(options)
                .build();

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // For AdMob and Facebook mediation, the visibility notice comes from onAdOpened.
                // Every other network gets it from onAdClicked, so each network triggers it from
                // only one of the two callbacks.
                if (listener != null && (network == AdNetwork.AdMob || network == AdNetwork.Facebook)) {
                    new Handler().postDelayed(this::notifyOpenDismissed, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                bundle.putString("mediation", network.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdOpened", bundle);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Covers MyTarget mediation, and any other source that keeps network at a
                // non-AdMob, non-Facebook value.
                if (listener != null && network != AdNetwork.AdMob && network != AdNetwork.Facebook) {
                    new Handler().postDelayed(this::notifyClickDismissed, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                bundle.putString("mediation", network.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdClicked", bundle);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", adConfig.getAdUnitId());
                bundle.putString("mediation", network.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdImpression", bundle);
                if (listener != null) {
                    // The AdMob impression is reported to the listener as onAdClosed after it is
                    // logged.
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // This AdListener callback clears loading and stamps lastRequestTime, which
                // onAdMobLoaded does not do.
                loading = false;
                lastRequestTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            private void notifyOpenDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }

            private void notifyClickDismissed() {
                listener.onAdVisibilityChanged(adConfig, true);
            }
        }).build();

        // An adCount of 0 means a single-ad request. Any positive value asks for that many ads in
        // one call.
        if (adConfig.getAdCount() == 0)
            adLoader.loadAd(request);
        else
            adLoader.loadAds(request, adConfig.getAdCount());
    }

    private void loadSmaatoNativeAd() {
        // Requires an initialised SDK, a current activity, and a non-empty ad unit id. If any is
        // missing, it returns before loading is set.
        if (!SmaatoSdk.isSmaatoSdkInitialised() || SmaatoManager.getCurrentActivity() == null || TextUtils.isEmpty(adConfig.getAdUnitId()))
            return;

        loading = true;
        // Only the ad space id carries a value; it reads the config's ad unit id each time it is
        // called. The null mediation fields and false flags leave those options unset.
        NativeAdRequest request = new NativeAdRequest() {
            @Override
            public boolean shouldReturnUrlsForImageAssets() {
                return false;
            }

            @Override
            public boolean shouldFetchPrivacy() {
                return false;
            }

            @Override
            public String adSpaceId() {
                return adConfig.getAdUnitId();
            }

            @Override
            public String mediationNetworkSdkVersion() {
                return null;
            }

            @Override
            public String mediationNetworkName() {
                return null;
            }

            @Override
            public String mediationAdapterVersion() {
                return null;
            }

            @Override
            public String uniqueUBId() {
                return null;
            }
        };
        // The load is posted through AndroidUtilities.runOnUIThread, while loading was already set
        // on the caller's thread.
        AndroidUtilities.runOnUIThread(() -> loadSmaatoNative(request));
    }

    /**
     * Two seconds after this call, reports the ad as not visible. It does nothing when there is no
     * listener or notify is disabled in the config.
     */
    public void scheduleNotify() {
        if (listener == null || !adConfig.isNotifyEnabled()) return;
        new Handler().postDelayed(this::notifyFailed, 2000);
    }

    public void load() {
        if (isLoading()) return;

        // Scaled the same way as the stored load time, so the interval checks below compare like
        // units.
        long currentTime = (ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);

        // Skip while the interval for the current load state has not elapsed yet
        if (adConfig.getLoadState() == 2 && adConfig.getPreloadInterval() > -1 && adConfig.getLoadTime() + adConfig.getPreloadInterval() > currentTime)
            return;
        // Example: state 3, retryInterval 60000, loadTime 1000000, now 1030000. Then 1060000 >
        // 1030000, so load returns; from now 1060000 onward it proceeds. An interval of -1 turns
        // the check off.
        if (adConfig.getLoadState() == 3 && adConfig.getRetryInterval() > -1 && adConfig.getLoadTime() + adConfig.getRetryInterval() > currentTime)
            return;

        // A state of 1 with refreshInterval -1 never blocks, and while firstLoad is still true,
        // state 1 does not block either.
        if (!firstLoad && adConfig.getLoadState() == 1 && adConfig.getRefreshInterval() > -1 && adConfig.getLoadTime() + adConfig.getRefreshInterval() > currentTime)
            return;

        // Applies whatever the load state is. With lastRequestTime still 0 before any callback,
        // any interval smaller than the current time lets the request through.
        if (adConfig.getNativeInterval() > -1 && lastRequestTime + adConfig.getNativeInterval() > currentTime)
            return;

        // Dialog and call natives go through AdMob. Types that match no branch load nothing and
        // leave the loader idle.
        if (adConfig.getType() == AdType.DialogNative.ordinal() || adConfig.getType() == AdType.CallNative.ordinal()) {
            loadAdMobNative();
        } else if (adConfig.getType() == AdType.MyTargetNative.ordinal()) {
            loadMyTargetNative();
        } else if (adConfig.getType() == AdType.FullScreenNative.ordinal()) {
            // A full-screen native is only requested when the selected account's stories
            // controller reports hasStories(0).
            if (!MessagesController.getInstance(UserConfig.selectedAccount).getStoriesController().hasStories(0)) return;
            loadAdMobNative();
        } else if (adConfig.getType() == AdType.MintegralNative.ordinal()) {
            loadMintegralNativeAd();
        } else if (adConfig.getType() == AdType.SmaatoNative.ordinal()) {
            loadSmaatoNativeAd();
        } else if (adConfig.getType() == AdType.LiftoffNative.ordinal()) {
            loadLiftoffNative();
        } else if (adConfig.getType() == AdType.DialogAdaptive.ordinal() || adConfig.getType() == AdType.ChatAdaptive.ordinal()) {
            loadAdaptiveBanner();
        }
    }

    public AdConfig2 getAdConfig() {
        return adConfig;
    }

    public boolean isLoading() {
        // For these two types, the AdLoader's own state decides the answer when it reports
        // loading. Before any AdLoader exists, the result is false even if the flag is set;
        // CallNative relies on the flag alone.
        if (adConfig.getType() == AdType.DialogNative.ordinal() || adConfig.getType() == AdType.FullScreenNative.ordinal()) {
            if (adLoader == null) return false;
            else if (adLoader.isLoading()) return true;
        }
        return loading;
    }

    /**
     * Stamps state 2 and notifies the listener only when a preload interval is configured. load()
     * then waits out that interval from the stamped time.
     */
    public void markPreload() {
        if (adConfig.getPreloadInterval() > -1)
            notifyLoaded(2);
    }

    public void onDestroy() {
        // Stamps state 3 on teardown so the next loader for this config waits out retryInterval. A
        // state of 2 is kept so its preload wait still applies.
        if (adConfig.getRetryInterval() > -1 && adConfig.getLoadState() != 2) {
            notifyLoaded(3);
        }

        // Only a loader that has started a Mintegral load holds a handler to release.
        if (mintegralHandler != null) {
            mintegralHandler.release();
        }
    }
}
