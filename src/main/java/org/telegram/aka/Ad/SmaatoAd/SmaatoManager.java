/*
 * Starts the Smaato SDK and tracks the live LaunchActivity, but only when config allows ad
 * requests and has a Smaato interstitial entry or a SmaatoNative unit. getInstance creates one
 * instance lazily. The constructor checks isEnabled and, if it passes, registers for activity and
 * process lifecycle, then calls SmaatoSdk.init with the configured publisher id or a literal
 * fallback. Unlike the other ad managers, this class passes no completion listener and keeps no
 * initialized flag.
 */
package org.telegram.aka.Ad.SmaatoAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.smaato.sdk.core.SmaatoSdk;

import app.ads.AdManager.AdProvider;
import ads.AdManager.AdType;

import app.core.AppSettings;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class SmaatoManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Non-null only while LaunchActivity exists, and only if the manager was enabled at
     * construction.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    private static volatile SmaatoManager instance = null;

    /**
     * Lazily creates one instance with double-checked locking; the loader from later calls is
     * ignored.
     */
    public static SmaatoManager getInstance(ApplicationLoader loader) {
        SmaatoManager localInstance = instance;
        if (localInstance == null) {
            synchronized (SmaatoManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SmaatoManager(loader);
                }
            }
        }
        return localInstance;
    }

    private ApplicationLoader loader;

    public SmaatoManager(ApplicationLoader loader) {
        // A disabled manager skips registration and SDK init entirely. Because the instance is
        // cached, it stays that way for the rest of the process.
        if (!isEnabled())
            return;
        this.loader = loader;
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        var config = AppSettings.getInstance().getInAppAdConfig();
        // Used unless the config supplies a non-empty Smaato app id.
        String appId = "YOUR_SMAATO_PUBLISHER_ID";

        if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getSmaatoAppId()))
            appId = config.getAdData().getSmaatoAppId();

        // Init runs on the application context at construction, without waiting for
        // LaunchActivity.
        SmaatoSdk.init(loader, appId);
    }

    // Enabled when ads may be requested and an interstitial entry or native unit uses Smaato.
    public boolean isEnabled() {
        var config = AppSettings.getInstance().getInAppAdConfig();
        if (config != null)
            if (AppSettings.getInstance().isCanRequestAd()) {
                if (config.getInterstitialAd() != null)
                    if (config.getInterstitialAd().getAds() != null)
                        for (var x : config.getInterstitialAd().getAds())
                            if (x != null && x.getProvider() == AdProvider.Smaato.ordinal())
                                return true;
                // Matches native units by type ordinal against AdType, separately from the
                // interstitial provider check above.
                if (config.getNativeUnits() != null)
                    for (var y : config.getNativeUnits())
                        if (y != null && y.getType() == AdType.SmaatoNative.ordinal())
                            return true;
            }
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        if (activity instanceof LaunchActivity) {
            // Only LaunchActivity is recorded; other activities do not replace it.
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof LaunchActivity) {
            currentActivity = null;
        }
    }

}
