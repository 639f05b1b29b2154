/*
 * Decides when an app-open ad is shown as the app comes to the foreground, with a rate limit kept
 * in the stored in-app ad config. init reads that config, registers for activity and process
 * lifecycle callbacks, and builds one ad object per slot whose type maps to a provider. Activity
 * callbacks track the current activity, which showAdIfReady passes on when ON_START fires. It
 * tries a full-screen controller ad, then each allowed slot ad in list order, then the controller
 * again. A controller show stamps lastShown, which isExpired then uses to hold back loads and
 * shows until showPeriod has passed.
 */
package org.telegram.aka.Ad.AdMobAppOpenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pritator.Models.AdConfigResponse;
import com.pritator.Models.AdSlot;
import com.pritator.Models.AdUnitsConfig;

import yandex.YandexAppOpenAd;

import java.util.ArrayList;
import java.util.List;

import org.telegram.aka.Ad.FullScreenAd.FullScreenAdController;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import app.core.AppSettings;

import remoteconfig.RemoteSettings;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenAd.AppOpenAdListener {

    /**
     * Ordinals are matched against slot.getType(), so the order matters: type 0 maps to AdMob and
     * type 1 to Yandex.
     */
    public enum AdProvider {
        AdMob, Yandex
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppOpenManager instance = null;

    /**
     * Filled by init in slot order, which is also the order showAdIfReady tries the ads in.
     */
    private List<AppOpenAd> adList = new ArrayList<>();
    private ApplicationLoader applicationLoader;
    /**
     * Set by onActivityStarted and onActivityResumed and cleared by onActivityDestroyed, so
     * showAdIfReady can pass null.
     */
    private Activity activity;
    private AdConfigResponse adConfig;
    private AdUnitsConfig appOpenConfig;

    /**
     * Returns false while there is no appOpenConfig, so without one nothing loads or shows.
     * Example: lastShown 1,000,000 and showPeriod 60,000 give true only once the current time
     * exceeds 1,060,000.
     */
    private boolean isExpired() {
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        return appOpenConfig != null && currentTime > (appOpenConfig.getLastShown() + appOpenConfig.getShowPeriod());
    }

    /**
     * The argument is used only by the call that creates the instance; later calls return the
     * existing one unchanged.
     */
    public static AppOpenManager getInstance(ApplicationLoader d) {
        if (instance == null) {
            synchronized (AppOpenManager.class) {
                if (instance == null) {
                    instance = new AppOpenManager(d);
                }
            }
        }
        return instance;
    }

    public AppOpenManager(ApplicationLoader d) {
        init(d);
    }

    /**
     * Returns early with adList empty when the config is missing, remote settings are disabled or
     * there are no slots; callbacks are registered only once slots exist.
     */
    private void init(ApplicationLoader d) {
        applicationLoader = d;
        adConfig = AppSettings.getInstance().getInAppAdConfig();
        if (adConfig == null) {
            return;
        }
        if (applicationLoader != null && RemoteSettings.getInstance().isEnabled()) {
            appOpenConfig = adConfig.getAppOpenAd();
            if (appOpenConfig == null || appOpenConfig.getSlots() == null) {
                return;
            }
            applicationLoader.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

            for (AdSlot slot : appOpenConfig.getSlots()) {
                // Skips types beyond the last provider, e.g. type 2 while there are two providers.
                if (slot.getType() >= AdProvider.values().length) {
                    continue;
                }

                AppOpenAd ad = null;
                AdProvider provider = AdProvider.values()[slot.getType()];
                switch (provider) {
                    case AdMob:
                        ad = new AdMobAppOpenWrapper(slot, this);
                        break;
                    case Yandex:
                        ad = new YandexAppOpenAd(slot, this);
                        break;
                }
                if (ad != null) {
                    adList.add(ad);
                }
            }
        }
    }

    /**
     * Rebuilds the existing instance from the current stored config; does nothing before the first
     * getInstance.
     */
    public static void reset() {
        if (instance == null) {
            return;
        }
        // The list and the config are dropped before init so nothing of the previous config is kept.
        instance.adList = new ArrayList<>();
        instance.appOpenConfig = null;
        instance.init(instance.applicationLoader);
    }

    @Override
    public void updateLastShown() {
        adConfig = AppSettings.getInstance().getInAppAdConfig();
        if (adConfig != null) {
            if (adConfig.getAppOpenAd() != null) {
                appOpenConfig = adConfig.getAppOpenAd();
                appOpenConfig.setLastShown(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
                AppSettings.getInstance().setInAppAdConfig(adConfig);
            }
        }
    }

    public void loadAds() {
        if (!isExpired()) {
            return;
        }
        for (AppOpenAd ad : adList) {
            // isAdAllowed receives true for AdMob slots and false for every other provider.
            if (RemoteSettings.getInstance().isAdAllowed(ad.getSlot().getType() == AdProvider.AdMob.ordinal())) {
                ad.loadAd();
            }
        }
    }

    public void showAdIfReady() {
        if (!isExpired()) {
            return;
        }

        FullScreenAdController controller = FullScreenAdController.getInstance(UserConfig.selectedAccount);
        // The controller is asked first with a final argument of true, and only if no slot ad
        // shows is it asked again with false.
        boolean shown = controller.showAd(0, activity, null, null, true);
        if (shown) {
            updateLastShown();
            return;
        }

        for (AppOpenAd ad : adList) {
            if (RemoteSettings.getInstance().isAdAllowed(ad.getSlot().getType() == AdProvider.AdMob.ordinal())) {
                // The first slot ad that shows ends the method; lastShown is not stamped here.
                if (ad.show(activity)) {
                    return;
                }
            }
        }

        shown = FullScreenAdController.getInstance(UserConfig.selectedAccount).showAd(0, activity, null, null, false);
        if (shown) {
            updateLastShown();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        showAdIfReady();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activity = null;
    }

}
