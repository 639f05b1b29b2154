/*
 * Combines two checks for app-open ads: AppSettings' canRequestAd flag as the overall switch, and
 * ConsentManager's consent flag, which only AdMob slots depend on.
 */
package remoteconfig;

import app.core.AppSettings;
import consent.ConsentManager;

/** Whether the remote settings let app-open ads run: by the stored ad config and its consent. */
public class RemoteSettings {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final RemoteSettings instance = new RemoteSettings();

    public static RemoteSettings getInstance() {
        return instance;
    }

    /** App-open ads run only while ads may be requested. */
    public boolean isEnabled() {
        return AppSettings.getInstance().isCanRequestAd();
    }

    /** AdMob ads need consent; the other providers' slots are allowed. */
    public boolean isAdAllowed(boolean adMob) {
        return !adMob || ConsentManager.getInstance().isConsentGiven();
    }
}
