/*
 * Keeps two per-account flags, proxyEnabled and useProxy, that are derived from the device-wide
 * settings. Both are computed in the constructor and again by onConfigChanged or refreshProxy.
 * switchServer clears useProxy, and the next re-read restores it from settings.
 */
package app.proxy;

import app.core.AkaApplication;
import app.core.AppSettings;

/**
 * Per-account view of the proxy info the app config stores (AppConfigManager): whether the proxy
 * is on and whether requests are disabled. The connection itself belongs to the host.
 */
public class ProxyController {

    /**
     * Every slot's controller reads the same device-wide settings, so two slots differ only after
     * switchServer has run on one of them.
     */
    private static volatile ProxyController[] Instance = new ProxyController[AkaApplication.MAX_ACCOUNT_COUNT];

    /**
     * Overwritten from settings on each re-read; no other method changes it.
     */
    private boolean proxyEnabled;
    /** Whether the connection goes through the proxy; switchServer takes it off. */
    private boolean useProxy;

    private ProxyController() {
        onConfigChanged();
    }

    public static ProxyController getInstance(int account) {
        ProxyController local = Instance[account];
        if (local == null) {
            synchronized (ProxyController.class) {
                local = Instance[account];
                if (local == null) {
                    Instance[account] = local = new ProxyController();
                }
            }
        }
        return local;
    }

    /** Re-reads the stored proxy info after the app config changed. */
    public void onConfigChanged() {
        AppSettings settings = AppSettings.getInstance();
        proxyEnabled = settings.isFilterForceUpdate();
        // True only when proxyEnabled is true and requests are not disabled. For example, enabled
        // true with disable_request true gives false.
        useProxy = proxyEnabled && !settings.isDisableRequest();
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public boolean shouldUseProxy() {
        return useProxy;
    }

    /** Takes the connection off the proxy, to the server directly. */
    public void switchServer() {
        // Lasts only until the next onConfigChanged or refreshProxy, which recomputes the flag
        // from settings.
        useProxy = false;
    }

    /** Re-reads the stored proxy info after the API host changed. */
    public void refreshProxy() {
        onConfigChanged();
    }
}
