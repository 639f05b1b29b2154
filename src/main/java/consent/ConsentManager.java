/*
 * Keeps one process-wide consent flag taken from the in-app ad config that AppSettings stores. The
 * constructor reads it once, and refreshConsent reads it again, so the flag changes only when a
 * caller refreshes after a new config is stored. RemoteSettings reads the flag to decide whether
 * AdMob app-open ads may run.
 */
package consent;

import com.pritator.Models.AdConfigResponse;

import app.core.AppSettings;

/**
 * The ad consent state, read from the stored in-app ad config: ads may be requested when its gdpr
 * type asks for no consent (0). A config with another gdpr type needs a consent form, which this
 * layer has not got, so consent stays not given.
 */
public class ConsentManager {

    /**
     * Volatile, together with the double-checked lock in getInstance, so another thread cannot see
     * a half-built instance.
     */
    private static volatile ConsentManager instance;

    private boolean consentGiven;

    private ConsentManager() {
        refreshConsent(false, null);
    }

    public static ConsentManager getInstance() {
        // Reads the field once into a local, so the fast path costs one volatile read. The second
        // check under the lock stops two racing first callers from each building an instance.
        ConsentManager local = instance;
        if (local == null) {
            synchronized (ConsentManager.class) {
                local = instance;
                if (local == null) {
                    instance = local = new ConsentManager();
                }
            }
        }
        return local;
    }

    /**
     * The version of the stored ad config that the consent state is read from, 0 without one. The
     * sync fetches the ad config again while it differs from the version the server announces.
     */
    public int getAdConfigVersion() {
        AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
        return config == null ? 0 : config.getVersion();
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }

    /** Reads the consent state again from the stored ad config, then runs onDone if given. */
    public void refreshConsent(boolean force, Runnable onDone) {
        AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
        consentGiven = config != null && config.getGdprType() == 0;
        if (onDone != null) {
            onDone.run();
        }
    }
}
