/*
 * Drives the native ad manager against the ad units of AdsApp's stored config. Dialog ads load one
 * per network and are listed in the config's priority order, while call and chat units load only
 * when their type is asked for. The tests also cover when a loader may load again, given its load
 * state and load time. They check when story lists receive the full-screen ad, which marker each
 * network's dialog entries carry, and how the Liftoff row lays out. WithoutConsent stores a config
 * that requires consent, and no ad then loads or shows. Every test relies on Host.await to let
 * background loads finish.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pritator.Models.AdConfig2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.Dialog;
import org.telegram.tgnet.DialogEntry;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppSettings;
import messages.AdMessage;
import messages.MessageList;
import start.Host;
import testsupport.AdsApp;

public class NativeAdsTest extends AdsApp {

    /**
     * Maps items to their unit ids, used both for order checks and for the failure message.
     */
    private static List<Long> ids(List<AdItem> items) {
        List<Long> ids = new ArrayList<>();
        for (AdItem item : items) {
            ids.add(item.getAdInfo().getId());
        }
        return ids;
    }

    /**
     * Waits up to 10 s for five dialog ads and one full-screen ad; on a timeout it fails with the
     * ids that did load, which shows which network fell behind.
     */
    private static void loadDialogAds() {
        launch();
        MessagesController.getInstance(0).getStoriesController().dialogsWithStories.add(0L);
        AdManager.getInstance().reloadNativeAdsAsync();
        if (!Host.await(() -> AdManager.getInstance().getVisibleDialogAds().size() == 5
                && AdManager.getInstance().getEarliestFullScreenAd() != null, 10_000)) {
            throw new AssertionError("loaded: " + ids(AdManager.getInstance().getVisibleDialogAds()));
        }
    }

    @Test
    public void eachUnitLoadsThroughItsNetworkAndDialogAdsComeInPriorityOrder() {
        loadDialogAds();
        List<AdItem> visible = AdManager.getInstance().getVisibleDialogAds();
        // The order follows the units' priority, not their ids: 2 myTarget, 3 Mintegral, 1 AdMob,
        // 4 Smaato, 5 Liftoff.
        assertEquals(List.of(2L, 3L, 1L, 4L, 5L), ids(visible));
        assertEquals("Ad of slot 456", visible.get(0).getContentSource().getPromoBanner().getTitle());
        assertEquals("Ad of mtg-native", visible.get(1).getAdConfig().getCampaigns().get(0).getAppName());
        assertEquals("Ad 1 of admob-dialog", visible.get(2).getNativeAds().get(0).getHeadline());
        assertEquals("Ad of smaato-native", visible.get(3).getAdStyle().getRenderer().getTitle());
        assertEquals("Ad of liftoff-native", visible.get(4).getAdTracker().getNativeAd().getAdTitle());
        // getLoadedAd looks up by unit id and returns the same object that sits in the visible
        // list.
        assertSame(visible.get(2), AdManager.getInstance().getLoadedAd(1));
        assertEquals(8, AdManager.getInstance().getEarliestFullScreenAd().getAdInfo().getId());
        AdConfig2 stored = AppSettings.getInstance().getInAppAdConfig().getNativeUnits().get(0);
        // The loader writes its state into the unit object held by AppSettings, so the stored
        // config shows 1 after a load.
        assertEquals(1, stored.getLoadState());
        // call and chat units load only when asked for by type
        assertNull(AdManager.getInstance().getEarliestCallAd());
        assertNull(AdManager.getInstance().getChatAdaptiveAd(777));
    }

    @Test
    public void chatAndCallAdsLoadByTypeAndCloseAsTheHostAsks() {
        launch();
        // This is already true before any chat ad has loaded.
        assertTrue(AdManager.getInstance().hasChatAdaptiveAd());
        AdManager.getInstance().reloadAdsOfTypeAsync(AdManager.AdType.ChatAdaptive);
        AdManager.getInstance().reloadAdsOfTypeAsync(AdManager.AdType.CallNative);
        assertTrue(Host.await(() -> AdManager.getInstance().getChatAdaptiveAd(777) != null
                && AdManager.getInstance().getEarliestCallAd() != null, 10_000));
        assertEquals("admob-chat", AdManager.getInstance().getChatAdaptiveAd(777).getAdView().getAdUnitId());
        assertEquals(1, AdManager.getInstance().getEnabledChatAds().size());

        AdItem call = AdManager.getInstance().getEarliestCallAd();
        // Closing a call ad keeps it; only making it invisible removes it.
        AdManager.getInstance().onAdClosed(call.getAdInfo());
        assertSame(call, AdManager.getInstance().getEarliestCallAd());
        AdManager.getInstance().updateAdVisibility(call, false);
        assertNull(AdManager.getInstance().getEarliestCallAd());

        // A chat ad, unlike the call ad, goes away as soon as it is closed.
        AdManager.getInstance().onAdClosed(AdManager.getInstance().getChatAdaptiveAd(777).getAdInfo());
        assertNull(AdManager.getInstance().getChatAdaptiveAd(777));
    }

    @Test
    public void aShownAdWaitsItsPreloadIntervalAndAHiddenOneItsRetryInterval() throws Exception {
        // All three intervals are 60 s, so moving the load time back by 61 s passes any of them.
        AdConfig2 unit = new Gson().fromJson("{\"id\":1,\"type\":0,\"unit_id\":\"admob-dialog\",\"preload_interval\":60000,"
                + "\"retry_interval\":60000,\"refresh_interval\":60000}", AdConfig2.class);
        List<AdItem> loaded = new ArrayList<>();
        AdStateListener listener = new AdStateListener() {
            public void onAdClosed(AdConfig2 adConfig) {
            }

            public void onAdVisibilityChanged(AdConfig2 adConfig, boolean visible) {
            }

            public void onAdLoaded(NativeAdLoader loader, AdItem item) {
                loaded.add(item);
            }

            public void onAdConfigUpdated(AdConfig2 adConfig) {
            }
        };
        launch();
        NativeAdLoader loader = new NativeAdLoader(unit, listener);
        loader.load();
        assertTrue(Host.await(() -> loaded.size() == 1 && !loader.isLoading(), 5_000));
        assertEquals(1, unit.getLoadState());
        loader.load();
        // Waits the full 200 ms and ignores the result; this only gives a load that should not
        // happen time to show up.
        Host.await(() -> false, 200);
        // The ad was just loaded and is in state 1, so the 60 s refresh interval holds the load
        // back.
        assertEquals("refresh interval not passed", 1, loaded.size());

        // Marks the ad as preloaded, which puts it in state 2 and under its preload interval.
        loader.markPreload();
        assertEquals(2, unit.getLoadState());
        loader.load();
        Host.await(() -> false, 200);
        assertEquals("preload interval not passed", 1, loaded.size());
        // With the load time moved back 61 s, the 60 s interval has passed and the next load goes
        // ahead.
        unit.setLoadTime(unit.getLoadTime() - 61_000);
        loader.load();
        assertTrue(Host.await(() -> loaded.size() == 2 && !loader.isLoading(), 5_000));

        // hidden before it was shown: it waits its retry interval
        loader.onDestroy();
        assertEquals(3, unit.getLoadState());
        loader.load();
        Host.await(() -> false, 200);
        assertEquals("retry interval not passed", 2, loaded.size());
        unit.setLoadTime(unit.getLoadTime() - 61_000);
        loader.load();
        assertTrue(Host.await(() -> loaded.size() == 3, 5_000));
    }

    @Test
    public void storyListsGetTheFullScreenAdOnlyPastTheirLimits() {
        loadDialogAds();
        MessageList stories = new MessageList();
        stories.items.add(new AdMessage() {});
        // The full-screen ad was shown just now, and no counts have been added yet.
        AppSettings.getInstance().setLastShowFullScreenNativeTime(System.currentTimeMillis());
        // A one-story list comes back without an ad.
        assertEquals(1, AdManager.getInstance().withAds(stories).size());

        // Five dialog ad counts take the list past its limit, and the full-screen unit 8 is
        // appended after the story.
        for (int i = 0; i < 5; i++) {
            AdManager.getInstance().incrementDialogAdCount();
        }
        ArrayList<AdMessage> withAd = AdManager.getInstance().withAds(stories);
        assertEquals(2, withAd.size());
        assertEquals(8, withAd.get(1).adItem.getAdInfo().getId());
        // Even past the limit, an empty list stays empty.
        assertEquals(1, AdManager.getInstance().withAds(new MessageList()).size() + 1);

        // With the story count set to 0, three chat counts are enough to keep the ad in the list.
        AppSettings.getInstance().setStoryIntervalCount(0);
        for (int i = 0; i < 3; i++) {
            AdManager.getInstance().incrementChatAdCount();
        }
        assertEquals(2, AdManager.getInstance().withAds(stories).size());

        // closing the full-screen ad starts the counting again
        AdManager.getInstance().onAdClosed(withAd.get(1).adItem.getAdInfo());
        // Closing the ad sets the user count back to 0, so the next list gets no ad.
        assertEquals(0, AppSettings.getInstance().getUserIntervalCount());
        assertEquals(1, AdManager.getInstance().withAds(stories).size());
    }

    @Test
    public void dialogListEntriesCarryTheMarkerOfTheirNetwork() {
        loadDialogAds();
        // Every network's entry carries this same value in its flags.
        int marker = 9708;
        for (long id : new long[]{1, 2, 3, 4, 5}) {
            // The entry's id is the unit id, and its pinnedNum takes the position argument, here
            // 4.
            DialogEntry entry = AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(id), 4);
            assertTrue(AdManager.getInstance().isAdMessage(entry));
            assertEquals(id, entry.id);
        }
        DialogEntry admob = AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(1), 4);
        assertEquals(marker, admob.flags);
        assertEquals(4, admob.pinnedNum);
        assertTrue(AdManager.getInstance().isDialogNativeMessage(admob));
        assertTrue(AdManager.getInstance().isMyTargetMessage(AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(2), 0)));
        assertTrue(AdManager.getInstance().isMintegralMessage(AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(3), 0)));
        assertTrue(AdManager.getInstance().isSmaatoMessage(AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(4), 0)));
        assertTrue(AdManager.getInstance().isLiftoffMessage(AdManager.getInstance().createMessage(AdManager.getInstance().getLoadedAd(5), 0)));
        // A plain Dialog with the same values is not taken for an ad message.
        Dialog chat = new Dialog();
        chat.flags = 9708;
        chat.topMessage = 9708;
        assertFalse(AdManager.getInstance().isAdMessage(chat));

        // a dialog ad made invisible leaves the list; made visible again it stays
        AdManager.getInstance().onAdVisibilityChanged(AdManager.getInstance().getLoadedAd(1).getAdInfo(), false);
        assertNull(AdManager.getInstance().getLoadedAd(1));
        AdManager.getInstance().onAdVisibilityChanged(AdManager.getInstance().getLoadedAd(2).getAdInfo(), true);
        assertNotNull(AdManager.getInstance().getLoadedAd(2));
    }

    @Test
    public void theLiftoffRowShowsItsLoadedAd() {
        loadDialogAds();
        // a screen of density 2: the row's offsets are pixels
        float density = AndroidUtilities.density;
        RuntimeEnvironment.setQualifiers("xhdpi");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AndroidUtilities.checkDisplaySize(activity, activity.getResources().getConfiguration());
        try {
            app.ads.liftoff.NativeAdCell cell = new app.ads.liftoff.NativeAdCell(activity);
            cell.setNativeAd(AdManager.getInstance().getLoadedAd(5));
            activity.setContentView(cell);
            // A height spec of 0 is UNSPECIFIED, so the cell takes the height it needs for a 960
            // px width.
            cell.measure(android.view.View.MeasureSpec.makeMeasureSpec(960, android.view.View.MeasureSpec.EXACTLY), 0);
            cell.layout(0, 0, 960, cell.getMeasuredHeight());
            assertEquals("Ad of liftoff-native", ((android.widget.TextView) cell.findViewById(org.telegram.messenger.R.id.nativeads_title)).getText().toString());
            android.widget.TextView cta = cell.findViewById(org.telegram.messenger.R.id.nativeads_call_to_action);
            assertEquals("Open", cta.getText().toString());
            // dp converts with density 2, so the margins are compared in pixels.
            assertEquals(AndroidUtilities.dp(20), ((android.widget.FrameLayout.LayoutParams) cta.getLayoutParams()).rightMargin);
            assertEquals(AndroidUtilities.dp(10), ((android.widget.FrameLayout.LayoutParams) cell.findViewById(org.telegram.messenger.R.id.nativeads_title).getLayoutParams()).topMargin);
            assertEquals("Served for liftoff-native", ((android.widget.TextView) cell.findViewById(org.telegram.messenger.R.id.nativeads_description)).getText().toString());
        } finally {
            AndroidUtilities.density = density;
        }
    }

    /** A stored ad config that asks for consent: nothing may be requested. */
    public static class WithoutConsent extends testsupport.StartedApp {
        /**
         * Runs before this class's app starts, so the start reads a config whose gdpr_type is 1.
         */
        @BeforeClass
        public static void consentRequired() throws Exception {
            Host.storedAdConfig = adConfig().replace("\"gdpr_type\": 0", "\"gdpr_type\": 1");
        }

        /**
         * Cleared afterwards so that later classes start with the usual config.
         */
        @org.junit.AfterClass
        public static void clear() {
            Host.storedAdConfig = null;
        }

        @Test
        public void noAdLoadsOrShows() {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            assertFalse(AppSettings.getInstance().isCanRequestAd());
            AdManager.getInstance().reloadNativeAdsAsync();
            app.ads.AdManager.getInstance().loadAds(app.ads.AdManager.AdPlacement.Profile);
            // Gives any load that should not happen 500 ms to arrive before the checks.
            Host.await(() -> false, 500);
            assertTrue(AdManager.getInstance().getVisibleDialogAds().isEmpty());
            assertFalse(app.ads.AdManager.getInstance().showAd(app.ads.AdManager.AdPlacement.Profile, activity, false));
            assertFalse(org.telegram.aka.Ad.Mintegral.MintegralManager.initialized);
        }
    }
}
