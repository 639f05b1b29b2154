/*
 * Contract between AdManager and each network adapter: load, report readiness, show for a
 * placement and signal close.
 */
package app.ads;

import android.app.Activity;

import com.pritator.Models.AdConfig;

public interface InterstitialAdapter {
    boolean show(AdManager.AdPlacement placement, Activity activity, CloseListener listener);

    AdConfig getConfig();

    boolean isLoaded();

    void loadAd();

    interface CloseListener {
        void onClose();
    }
}
