/*
 * Takes the earliest full-screen ad from the shared ads.AdManager and can enforce a minimum gap
 * since the last full-screen ad, using the story config. It then opens FullScreenAdActivity with
 * the ad's id as the fullScreenAdId extra. The ad is passed back through attachAd to record it.
 * There is one controller per account index.
 */
package org.telegram.aka.Ad.FullScreenAd;

import android.app.Activity;
import android.content.Intent;

import com.pritator.Models.AdConfigResponse;
import com.pritator.Models.StoryConfig;

import org.telegram.tgnet.ConnectionsManager;

import ads.AdItem;
import ads.AdManager;
import app.core.AkaApplication;
import app.core.AppSettings;

/**
 * Shows the full-screen native ads that ads.AdManager loads, each on its own screen
 * (FullScreenAdActivity), and records their impressions.
 */
public class FullScreenAdController {

    /**
     * One slot per account index, each created lazily under the class lock. An index outside 0 to
     * MAX_ACCOUNT_COUNT-1 throws ArrayIndexOutOfBoundsException.
     */
    private static volatile FullScreenAdController[] Instance = new FullScreenAdController[AkaApplication.MAX_ACCOUNT_COUNT];

    public static FullScreenAdController getInstance(int account) {
        FullScreenAdController local = Instance[account];
        if (local == null) {
            synchronized (FullScreenAdController.class) {
                local = Instance[account];
                if (local == null) {
                    Instance[account] = local = new FullScreenAdController();
                }
            }
        }
        return local;
    }

    /**
     * Opens the earliest loaded full-screen ad. With checkInterval, only once the story config's
     * time interval since the last full-screen ad has passed. onShown runs when the screen opens.
     */
    public boolean showAd(int position, Activity activity, Runnable onShown, Runnable onClosed, boolean checkInterval) {
        AdItem ad = AdManager.getInstance().getEarliestFullScreenAd();
        if (ad == null || activity == null) {
            return false;
        }
        if (checkInterval) {
            AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
            StoryConfig stories = config == null ? null : config.getStoryConfig();
            // A missing config or story config gives an interval of 0, so the check passes
            // whenever the server clock is at or past the last show time. Example: last show at
            // 100000 ms and an interval of 30000 means any time before 130000 returns false.
            long interval = stories == null ? 0 : stories.getTimeInterval();
            if (ConnectionsManager.getInstance(0).getCurrentTimeMillis() < AppSettings.getInstance().getLastShowFullScreenNativeTime() + interval) {
                return false;
            }
        }
        // Only the ad's id travels in the intent, so the screen has to find the same ad again
        // through AdManager.
        activity.startActivity(new Intent(activity, FullScreenAdActivity.class).putExtra("fullScreenAdId", ad.getAdInfo().getId()));
        if (onShown != null) {
            onShown.run();
        }
        return true;
    }

    /** The ad is on screen: its impression is recorded as the loaders record theirs. */
    public void attachAd(AdItem ad) {
        AdManager.getInstance().onAdClosed(ad.getAdInfo());
    }
}
