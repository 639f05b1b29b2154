/*
 * Enforces a shared frequency cap on interstitial ads across several ad networks. The single
 * instance builds one adapter for each entry in the stored ad config, in config order. It keeps
 * that config's list of recent show times as shared state. loadAds preloads adapters while quota
 * remains. showAdWithCallback asks adapters in order until one shows, then records the time and
 * writes the config back to app settings. canShowAd prunes expired show times before either path
 * goes on, and reset rebuilds the adapters from the current settings.
 */
package app.ads;

import android.app.Activity;

import com.pritator.Models.AdConfig;
import com.pritator.Models.FrequencyCap;
import com.pritator.Models.AdConfigResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import consent.ConsentManager;

import app.ads.ironsource.IronSourceInterstitialAd;
import app.ads.liftoff.LiftoffInterstitialAd;
import app.ads2.MintegralInterstitialAd;
import app.ads3.MyTargetInterstitial;
import app.ads4.SmaatoInterstitial;
import app.core.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public class AdManager {
    /**
     * Created lazily by getInstance; reset does nothing until it exists.
     */
    private static AdManager instance;
    private List<InterstitialAdapter> adapters = new ArrayList<>();
    /**
     * Stays null when settings hold no interstitial config or ad requests are not allowed.
     * canShowAd then refuses, so nothing is loaded or shown.
     */
    private FrequencyCap config;

    public enum AdProvider {
        AdMob,
        MyTarget,
        IronSource,
        UnityAds,
        Mintegral,
        Smaato,
        Liftoff
    }

    public enum AdPlacement {
        StreamVideo,
        Video,
        Profile,
        Menu,
        AccountChange,
        Channel,
        Global,
        CloseCall
    }

    private AdManager() {
        super();
        initAdapters();
    }

    /**
     * Uses a sliding-window cap. With interval 60000, maxCount 3 and show times [now-120000,
     * now-10000], the first time is dropped, and 1 < 3 allows an ad.
     */
    private boolean canShowAd() {
        if (config == null) {
            return false;
        }
        long date = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        List<Long> recentAds = config.getShowTimes();
        boolean removed = false;

        // Drop show times that are older than the interval
        for (int i = recentAds.size() - 1; i >= 0; i--) {
            // Walking backwards keeps remove(i) from shifting entries that have not been checked
            // yet.
            Long lastAdTime = recentAds.get(i);
            if (lastAdTime + config.getInterval() < date) {
                recentAds.remove(i);
                removed = true;
            }
        }

        // Persisting only when something was pruned avoids a settings write on every check.
        if (removed) {
            saveConfig();
        }

        return recentAds.size() < config.getMaxCount();
    }

    private static void logPlacement(AdPlacement placement) {
        if (placement == null) {
            return;
        }
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(placement.name(), null);

    }

    /**
     * Double-checked locking: the lock is taken only while no instance has been published.
     */
    public static AdManager getInstance() {
        AdManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AdManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdManager();
                }
            }
        }
        return localInstance;
    }

    private void initAdapters() {
        AdConfigResponse configResponse = AppSettings.getInstance().getInAppAdConfig();
        if (configResponse != null && configResponse.getInterstitialAd() != null && configResponse.getInterstitialAd().getAds() != null) {
            // Request permission is checked only after the config is known to contain an ad list.
            // A refusal returns before config is assigned.
            if (!AppSettings.getInstance().isCanRequestAd()) {
                return;
            }
            config = configResponse.getInterstitialAd();
            for (AdConfig adConfig : config.getAds()) {
                // The provider number indexes the AdProvider order, so 0 is AdMob and 6 is
                // Liftoff. A number outside 0..6 throws ArrayIndexOutOfBoundsException. UnityAds
                // has no case, so it leaves adapter null and is skipped.
                AdProvider provider = AdProvider.values()[adConfig.getProvider()];
                InterstitialAdapter adapter = null;
                switch (provider) {
                    case AdMob:
                        adapter = new AdMobInterstitialAdapter(ApplicationLoader.applicationContext, adConfig);
                        break;
                    case MyTarget:
                        adapter = new MyTargetInterstitial(ApplicationLoader.applicationContext, adConfig);
                        break;
                    case IronSource:
                        adapter = new IronSourceInterstitialAd(ApplicationLoader.applicationContext, adConfig);
                        break;
                    case Mintegral:
                        adapter = new MintegralInterstitialAd(ApplicationLoader.applicationContext, adConfig);
                        break;
                    case Smaato:
                        adapter = new SmaatoInterstitial(ApplicationLoader.applicationContext, adConfig);
                        break;
                    case Liftoff:
                        adapter = new LiftoffInterstitialAd(ApplicationLoader.applicationContext, adConfig);
                        break;
                }
                if (adapter != null) {
                    adapters.add(adapter);
                }
            }
        }
    }

    private void loadForPlacement(AdPlacement placement) {
        loadAds(placement);
    }

    /**
     * Drops the current adapters, rebuilds them from whatever config the settings now hold, then
     * preloads with Global. Global passes canShowOnType for types 0 and 1, so those adapters load
     * even though canShowForPlacement never shows them for Global.
     */
    public static void reset() {
        if (instance == null) {
            return;
        }
        AdManager manager = getInstance();
        manager.adapters = new ArrayList<>();
        manager.initAdapters();
        manager.loadAds(AdPlacement.Global);
    }

    /**
     * Writes the shared config, with its pruned or extended show times, back into the settings
     * object it came from.
     */
    private void saveConfig() {
        AdConfigResponse configResponse = AppSettings.getInstance().getInAppAdConfig();
        configResponse.setInterstitialAd(config);
        AppSettings.getInstance().setInAppAdConfig(configResponse);
    }

    /**
     * Looser check used for loading: types 0 and 1 cover every placement but CloseCall, type 2
     * covers only CloseCall, and any other type covers nothing.
     */
    public boolean canShowOnType(AdConfig adConfig, AdPlacement placement) {
        if (adConfig == null) {
            return false;
        }
        switch (adConfig.getType()) {
            case 0:
            case 1:
                return placement != AdPlacement.CloseCall;
            case 2:
                return placement == AdPlacement.CloseCall;
        }
        return false;
    }

    /**
     * Stricter check used for showing. Type 0 is refused for Global, AccountChange, Channel and
     * CloseCall; type 1 also allows Channel; type 2 allows only CloseCall.
     */
    public boolean canShowForPlacement(AdConfig adConfig, AdPlacement placement) {
        if (adConfig == null) {
            return false;
        }
        switch (adConfig.getType()) {
            case 0:
                return placement != AdPlacement.Global && placement != AdPlacement.AccountChange && placement != AdPlacement.Channel && placement != AdPlacement.CloseCall;
            case 1:
                return placement != AdPlacement.Global && placement != AdPlacement.AccountChange && placement != AdPlacement.CloseCall;
            case 2:
                return placement == AdPlacement.CloseCall;
        }
        return false;
    }

    public void loadAds(AdPlacement placement) {
        if (!canShowAd()) {
            return;
        }
        int loaded = 0;
        for (InterstitialAdapter adapter : adapters) {
            // The quota is the number of ads still allowed in the window. maxCount 3 with one
            // recent show leaves 2, so the loop stops after two already-loaded adapters. Adapters
            // that start loading here are not counted.
            if (loaded >= config.getMaxCount() - config.getShowTimes().size()) {
                break;
            }
            if (!canShowOnType(adapter.getConfig(), placement)) {
                continue;
            }
            if (!adapter.isLoaded()) {
                adapter.loadAd();
            } else {
                loaded++;
            }
        }
    }

    public boolean showAd(AdPlacement placement, Activity activity, boolean requestIfNot) {
        return showAdWithCallback(placement, activity, requestIfNot, null);
    }

    public boolean showAdWithCallback(AdPlacement placement, Activity activity, boolean requestIfNot, InterstitialAdapter.CloseListener listener) {
        // Logged before the cap check, so capped requests are counted too.
        logPlacement(placement);
        if (!canShowAd()) {
            return false;
        }
        for (InterstitialAdapter adapter : adapters) {
            if (!canShowForPlacement(adapter.getConfig(), placement)) {
                continue;
            }
            // The first adapter in config order that accepts wins. Its show time is recorded and
            // persisted at once so the cap counts it.
            if (adapter.show(placement, activity, listener)) {
                config.getShowTimes().add(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                saveConfig();
                return true;
            }
        }
        // With nothing shown, consent is refreshed first, and loading for this placement happens
        // in its callback.
        if (requestIfNot) {
            ConsentManager.getInstance().refreshConsent(false, () -> {
                loadForPlacement(placement);
            });
        }
        return false;
    }
}
