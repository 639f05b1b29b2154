/*
 * Sets up the IronSource mediation SDK, but only when the in-app ad config has an IronSource
 * interstitial entry and ads may be requested. getInstance lazily creates one instance. Its
 * constructor checks isEnabled once and, if it passes, registers the instance for activity
 * callbacks and process lifecycle. The SDK is started when LaunchActivity is created, using the
 * configured app key or a literal fallback. Pause and resume of that activity are then forwarded
 * to the SDK, and the static initialized flag turns true when the SDK's completion callback runs.
 */
package org.telegram.aka.Ad.IronSource;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ironsource.mediationsdk.IronSource;

import app.ads.AdManager.AdProvider;

import app.core.AppSettings;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class IronSourceManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static volatile IronSourceManager instance = null;

    /**
     * Double-checked locking: the volatile read skips the lock once an instance exists, and the
     * second read inside the lock stops two threads from each building one. The loader is used
     * only on the first call; later arguments are ignored.
     */
    public static IronSourceManager getInstance(ApplicationLoader loader) {
        IronSourceManager localInstance = instance;
        if (localInstance == null) {
            synchronized (IronSourceManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new IronSourceManager(loader);
                }
            }
        }
        return localInstance;
    }

    private ApplicationLoader loader;

    /**
     * If isEnabled is false here, nothing is registered and loader stays null. Because getInstance
     * caches this object, a later config change that enables IronSource has no effect on it.
     */
    public IronSourceManager(ApplicationLoader loader) {
        if (!isEnabled())
            return;
        this .loader = loader;
        loader.registerActivityLifecycleCallbacks(this );
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this );
    }

    // Enabled when ads may be requested and an interstitial entry uses IronSource.
    public boolean isEnabled() {
        var config = AppSettings.getInstance().getInAppAdConfig();
        if (config != null)
            if (AppSettings.getInstance().isCanRequestAd())
                if (config.getInterstitialAd() != null)
                    if (config.getInterstitialAd().getAds() != null)
                        for (var x : config.getInterstitialAd().getAds())
                            if (x != null && x.getProvider() == AdProvider.IronSource .ordinal())
                                return true;
        return false;
    }

    /**
     * Set only by markInitialized, which is the SDK init callback; nothing in this class sets it
     * back to false.
     */
    public static boolean initialized = false;

    private static void markInitialized() {
        initialized = true;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        if (activity instanceof LaunchActivity) {
            var config = AppSettings.getInstance().getInAppAdConfig();
            // This literal is used unless the config supplies a non-empty IronSource app key.
            String appKey = "YOUR_IRONSOURCE_APP_KEY";
            if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getIronSourceAppKey()))
                appKey = config.getAdData().getIronSourceAppKey();
            // Init runs on every LaunchActivity creation, so a recreated LaunchActivity calls
            // IronSource.init again.
            IronSource.init(activity, appKey, IronSourceManager::markInitialized);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only LaunchActivity is forwarded; resumes and pauses of other activities are not
        // reported to the SDK.
        if (activity instanceof LaunchActivity) {
            IronSource.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity instanceof LaunchActivity) {
            IronSource.onPause(activity);
        }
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

        }
    }

}
