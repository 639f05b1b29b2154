/*
 * Callbacks through which a loader reports closes, visibility changes, finished loads and per-unit
 * config updates to its owner.
 */
package ads;

import com.pritator.Models.AdConfig2;

public interface AdStateListener {
    void onAdClosed(AdConfig2 adConfig);

    void onAdVisibilityChanged(AdConfig2 adConfig, boolean isAdVisible);

    void onAdLoaded(NativeAdLoader nativeAdLoader, AdItem adItem);

    void onAdConfigUpdated(AdConfig2 adConfig);
}
