/*
 * Starts the Liftoff SDK (through VungleAds) and tracks the live LaunchActivity, but only when
 * config allows ad requests and has a Liftoff interstitial entry or a LiftoffNative unit.
 * getInstance creates one instance lazily. The constructor checks isEnabled and, if it passes,
 * registers for activity and process lifecycle, sets GDPR consent and starts SDK init right away
 * on the application context. Other code can read the tracked activity through getCurrentActivity
 * and the last init outcome through the static initialized flag.
 */
package org.telegram.aka.Ad.LiftoffAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import app.ads.AdManager.AdProvider;
import ads.AdManager.AdType;

import app.core.AppSettings;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class LiftoffManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set when LaunchActivity is created and cleared when it is destroyed. It is null before that,
     * afterwards, and always when the manager was disabled, since no callbacks were registered
     * then.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity()
    {
        return currentActivity;
    }

    private static volatile LiftoffManager instance = null;

    /**
     * Same double-checked locking as the other ad managers: only the first loader passed is used.
     */
    public static LiftoffManager getInstance(ApplicationLoader loader) {
        LiftoffManager localInstance = instance;
        if (localInstance == null) {
            synchronized (LiftoffManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LiftoffManager(loader);
                }
            }
        }
        return localInstance;
    }

    private ApplicationLoader loader;

    public LiftoffManager(ApplicationLoader loader) {
        if (!isEnabled())
            return;
        this.loader = loader;
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        var config = AppSettings.getInstance().getInAppAdConfig();
        // Fallback used unless the config supplies a non-empty Liftoff app id.
        String appId = "YOUR_LIFTOFF_APP_ID";
        if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getLiftoffAppId()))
            appId = config.getAdData().getLiftoffAppId();
        // Consent is set before VungleAds.init is called.
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
        // Init uses the application context rather than an activity, so unlike IronSource it does
        // not wait for LaunchActivity to be created.
        VungleAds.init(loader, appId, new InitializationListener() {
            @Override
            public void onSuccess() {
                initialized = true;
            }

            @Override
            public void onError(VungleError vungleError) {
                // An init error leaves the flag false, so the flag tells readers whether the most
                // recent init attempt succeeded.
                initialized = false;
            }
        });
    }

    // Enabled when ads may be requested and an interstitial entry or native unit uses Liftoff.
    public boolean isEnabled() {
        var config = AppSettings.getInstance().getInAppAdConfig();
        if (config != null)
            if (AppSettings.getInstance().isCanRequestAd()) {
                if (config.getInterstitialAd() != null)
                    if (config.getInterstitialAd().getAds() != null)
                        for (var x : config.getInterstitialAd().getAds())
                            if (x != null && x.getProvider() == AdProvider.Liftoff.ordinal())
                                return true;
                // Native units are matched by type, compared with the AdType ordinal, rather than
                // by provider. So a LiftoffNative unit alone is enough to enable this manager.
                if (config.getNativeUnits() != null)
                    for (var y : config.getNativeUnits())
                        if (y != null && y.getType() == AdType.LiftoffNative.ordinal())
                            return true;
            }
        return false;
    }

    public static boolean initialized = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        if (activity instanceof LaunchActivity) {
            // Only LaunchActivity is stored, so other activities never replace the tracked one.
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
