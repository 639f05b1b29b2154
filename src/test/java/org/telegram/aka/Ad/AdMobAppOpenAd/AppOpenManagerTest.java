/*
 * Checks which ad AppOpenManager shows when LaunchActivity, the only screen, leaves the foreground
 * and returns, using the ad config that AdsApp stores. Each test loads provider ads, the
 * full-screen native ad or both, makes the round trip and reads two results: the app-open
 * last-shown time in the stored config and the next activity the screen started. The full-screen
 * ad's show interval decides which ad takes the return.
 */
package org.telegram.aka.Ad.AdMobAppOpenAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pritator.Models.AdConfigResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.telegram.aka.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.LaunchActivity;

import app.core.AppSettings;
import start.Host;
import testsupport.AdsApp;

public class AppOpenManagerTest extends AdsApp {

    private static long lastShown() {
        return AppSettings.getInstance().getInAppAdConfig().getAppOpenAd().getLastShown();
    }

    /** Leaves the app and comes back: the process goes to the background and to the foreground. */
    private static void backAndForth(ActivityController<LaunchActivity> screen) {
        // Stopping the only activity sends the process to the background and restarting it brings
        // it back; the await never succeeds, so it just waits 100 ms for the work this starts.
        screen.pause().stop();
        screen.restart().resume();
        Host.await(() -> false, 100);
    }

    private static void loadProviderAds() {
        AppOpenManager.getInstance(null).loadAds();
        Host.await(() -> false, 200);
    }

    private static void loadFullScreenAd() {
        // Dialog 0 is marked as having stories before the reload, as in the full-screen activity
        // test; the ad must appear within 5 s or the test fails.
        MessagesController.getInstance(0).getStoriesController().dialogsWithStories.add(0L);
        ads.AdManager.getInstance().reloadAdsOfTypeAsync(ads.AdManager.AdType.FullScreenNative);
        assertTrue(Host.await(() -> ads.AdManager.getInstance().getEarliestFullScreenAd() != null, 5_000));
    }

    @Test
    public void aProviderAdShowsOnReturnToTheForegroundOncePerShowPeriod() {
        ActivityController<LaunchActivity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("nothing is loaded yet", 0, lastShown());
        loadProviderAds();
        backAndForth(screen);
        long shown = lastShown();
        assertTrue(shown > 0);

        // within the show period nothing is loaded or shown
        loadProviderAds();
        backAndForth(screen);
        assertEquals(shown, lastShown());
    }

    @Test
    public void theFullScreenAdComesFirstWhileItsIntervalAllows() {
        ActivityController<LaunchActivity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        loadFullScreenAd();
        loadProviderAds();
        backAndForth(screen);
        // With the full-screen ad's interval not started, the return opens FullScreenAdActivity
        // for the loaded ad, id 8, and the provider's last-shown time is still set.
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(8, opened.getLongExtra("fullScreenAdId", 0));
        assertTrue(lastShown() > 0);
    }

    @Test
    public void withinItsIntervalTheFullScreenAdWaitsForTheProvidersAndComesLast() {
        ActivityController<LaunchActivity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        loadFullScreenAd();
        // Marking the full-screen ad as shown just now puts it inside its interval, so the
        // provider ad takes this return.
        AppSettings.getInstance().setLastShowFullScreenNativeTime(System.currentTimeMillis());
        loadProviderAds();
        backAndForth(screen);
        assertNull("the provider ad showed", shadowOf(screen.get()).getNextStartedActivity());
        assertTrue(lastShown() > 0);

        // the period over again, with no provider ad loaded: the full-screen ad shows after all
        AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
        config.getAppOpenAd().setLastShown(0);
        AppSettings.getInstance().setInAppAdConfig(config);
        // Zeroing the last-shown time, storing the config back and resetting leaves no provider ad
        // loaded, since loadProviderAds is not called again.
        AppOpenManager.reset();
        backAndForth(screen);
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetRebuildsTheSlotsFromTheStoredConfig() throws Exception {
        // Replacing the admob-app-open unit with an empty string leaves that slot with no unit,
        // and reset builds the slots from this stored config.
        AppSettings.getInstance().setInAppAdConfig(new com.google.gson.Gson().fromJson(
                adConfig().replace("\"admob-app-open\"", "\"\""), AdConfigResponse.class));
        AppOpenManager.reset();
        ActivityController<LaunchActivity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        loadProviderAds();
        backAndForth(screen);
        assertEquals("a slot without a unit loads nothing", 0, lastShown());

        AppSettings.getInstance().setInAppAdConfig(new com.google.gson.Gson().fromJson(adConfig(), AdConfigResponse.class));
        AppOpenManager.reset();
        loadProviderAds();
        backAndForth(screen);
        assertTrue(lastShown() > 0);
    }

    @Test
    public void afterAResetWithoutAnAdConfigNothingShows() {
        ActivityController<LaunchActivity> screen = Robolectric.buildActivity(LaunchActivity.class).setup();
        loadFullScreenAd();
        // The full-screen ad is loaded, yet with no stored config after the reset neither it nor a
        // provider ad shows.
        AppSettings.getInstance().setInAppAdConfig(null);
        AppOpenManager.reset();
        backAndForth(screen);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
