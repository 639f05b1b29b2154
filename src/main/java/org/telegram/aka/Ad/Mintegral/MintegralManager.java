/*
 * Starts the Mintegral SDK (MBridge) and tracks the live LaunchActivity, but only when config
 * allows ad requests and has a Mintegral interstitial entry or a MintegralNative unit. getInstance
 * creates one instance lazily. The constructor checks isEnabled, registers for activity and
 * process lifecycle, then resolves an app id and app key from config, each falling back to its own
 * literal. It builds the SDK configuration map from them, sets consent, and starts init on the
 * application context. The static initialized flag records the outcome of the init callback.
 */
package org.telegram.aka.Ad.Mintegral;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import app.ads.AdManager.AdProvider;
import ads.AdManager.AdType;

import app.core.AppSettings;

import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Holds LaunchActivity between its creation and destruction. It stays null when the manager is
     * disabled, because callbacks are registered only when enabled.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity()
    {
        return currentActivity;
    }

    private static volatile MintegralManager instance = null;

    /**
     * Double-checked locking on the class lock. The volatile field lets the unlocked first read
     * see a fully built instance.
     */
    public static MintegralManager getInstance(ApplicationLoader loader) {
        MintegralManager localInstance = instance;
        if (localInstance == null) {
            synchronized (MintegralManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MintegralManager(loader);
                }
            }
        }
        return localInstance;
    }

    private ApplicationLoader loader;

    public MintegralManager(ApplicationLoader loader) {
        // When disabled, the constructor returns before any SDK call, leaving the cached instance
        // with a null loader.
        if (!isEnabled())
            return;
        this.loader = loader;
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        String mbridgeAppId = "YOUR_MINTEGRAL_APP_ID";
        String mbridgeAppKey = "YOUR_MINTEGRAL_APP_KEY";

        var config = AppSettings.getInstance().getInAppAdConfig();
        // Id and key are overridden independently. If config supplies only one of them, the other
        // keeps its literal fallback.
        if (config != null && config.getAdData() != null) {
            if (!TextUtils.isEmpty(config.getAdData().getMintegralAppId())) {
                mbridgeAppId = config.getAdData().getMintegralAppId();
            }
            if (!TextUtils.isEmpty(config.getAdData().getMintegralAppKey())) {
                mbridgeAppKey = config.getAdData().getMintegralAppKey();
            }
        }

        if (!TextUtils.isEmpty(mbridgeAppId) && !TextUtils.isEmpty(mbridgeAppKey)) {
            MBridgeSDK mSDK = MBridgeSDKFactory.getMBridgeSDK();
            // The SDK derives its configuration map from the id and key. That map, not the raw
            // strings, is what init receives.
            Map<String, String> map = mSDK.getMBConfigurationMap(mbridgeAppId, mbridgeAppKey);
            // Consent status 1 is set on the SDK before init is called.
            mSDK.setConsentStatus(loader, 1);
            mSDK.init(map, loader, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    initialized = true;
                }

                @Override
                public void onInitFail(String message) {
                    // The failure message is discarded; only the flag records that init did not
                    // succeed.
                    initialized = false;
                }
            });
        }
    }

    // Enabled when ads may be requested and an interstitial entry or native unit uses Mintegral.
    public boolean isEnabled() {
        var config = AppSettings.getInstance().getInAppAdConfig();
        if (config != null)
            if (AppSettings.getInstance().isCanRequestAd()) {
                if (config.getInterstitialAd() != null)
                    if (config.getInterstitialAd().getAds() != null)
                        for (var x : config.getInterstitialAd().getAds())
                            if (x != null && x.getProvider() == AdProvider.Mintegral.ordinal())
                                return true;
                // Native units are matched by the AdType ordinal, so a MintegralNative unit alone
                // enables the manager even with no Mintegral interstitial.
                if (config.getNativeUnits() != null)
                    for (var y : config.getNativeUnits())
                        if (y != null && y.getType() == AdType.MintegralNative.ordinal())
                            return true;
            }
        return false;
    }

    public static boolean initialized = false;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        if (activity instanceof LaunchActivity) {
            // Only LaunchActivity is tracked; other activities leave currentActivity unchanged.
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
            // Cleared only when LaunchActivity is destroyed, so readers of getCurrentActivity must
            // handle null.
            currentActivity = null;
        }
    }

}
