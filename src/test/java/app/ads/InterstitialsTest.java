/*
 * Checks interstitial placements. A placement shows the first loaded adapter whose unit type fits,
 * and shows are capped at two, counted from the show times stored in the in-app config. Shows
 * older than the interval are dropped and saved again when ads load. Unit types decide which
 * placements a unit may load and show for. A single IronSource load serves the unit that shows it,
 * and that unit receives the close. loadAll waits 3.5 s so that every adapter, Smaato included,
 * has loaded.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pritator.Models.AdConfig;
import com.pritator.Models.AdConfigResponse;

import org.junit.Test;
import org.telegram.ui.LaunchActivity;

import java.util.List;

import app.core.AppSettings;
import start.Host;
import testsupport.AdsApp;

public class InterstitialsTest extends AdsApp {

    /**
     * Only the type is set; every other field keeps Gson's default.
     */
    private static AdConfig unitOfType(int type) {
        return new Gson().fromJson("{\"type\":" + type + "}", AdConfig.class);
    }

    private static List<Long> storedShowTimes() {
        return AppSettings.getInstance().getInAppAdConfig().getInterstitialAd().getShowTimes();
    }

    private static void loadAll(AdManager.AdPlacement placement) {
        AdManager.getInstance().loadAds(placement);
        // Smaato's adapter loads 3 s after being asked
        Host.await(() -> false, 3_500);
    }

    @Test
    public void aPlacementShowsTheFirstLoadedAdapterThatFitsUpToTheCap() {
        LaunchActivity activity = launch();
        loadAll(AdManager.AdPlacement.Profile);
        // A one-element array lets the lambda count closes.
        int[] closed = {0};
        // The callback has already run once by the time showAdWithCallback returns, so the count
        // is checked straight away.
        assertTrue(AdManager.getInstance().showAdWithCallback(AdManager.AdPlacement.Profile, activity, false, () -> closed[0]++));
        assertEquals(1, closed[0]);
        // Each show appends a time to the stored list, and the cap counts that list.
        assertEquals(1, storedShowTimes().size());

        // the AdMob ad is spent; the myTarget one shows next, and then the cap of two is reached
        assertTrue(AdManager.getInstance().showAdWithCallback(AdManager.AdPlacement.Profile, activity, false, () -> closed[0]++));
        assertEquals(2, closed[0]);
        assertFalse(AdManager.getInstance().showAd(AdManager.AdPlacement.Profile, activity, false));
        assertEquals(2, storedShowTimes().size());
    }

    @Test
    public void aClosingCallShowsOnlyTheCallUnit() {
        LaunchActivity activity = launch();
        // Before loading, the call placement has nothing to show.
        assertFalse(AdManager.getInstance().showAd(AdManager.AdPlacement.CloseCall, activity, false));
        loadAll(AdManager.AdPlacement.CloseCall);
        int[] closed = {0};
        assertTrue(AdManager.getInstance().showAdWithCallback(AdManager.AdPlacement.CloseCall, activity, false, () -> closed[0]++));
        assertEquals(1, closed[0]);
        // nothing else was loaded for other placements
        assertFalse(AdManager.getInstance().showAd(AdManager.AdPlacement.Profile, activity, false));
    }

    @Test
    public void showsOlderThanTheIntervalAreDroppedAndSaved() throws Exception {
        long now = System.currentTimeMillis();
        AdConfigResponse config = AppSettings.getInstance().getInAppAdConfig();
        // Three shows, 2 h, 10 min and 5 min ago, are stored before the manager is rebuilt.
        config.getInterstitialAd().getShowTimes().addAll(List.of(now - 7_200_000L, now - 600_000L, now - 300_000L));
        AppSettings.getInstance().setInAppAdConfig(config);
        // The manager is rebuilt so that its new instance reads the stored times.
        AdManager.reset();
        LaunchActivity activity = launch();
        loadAll(AdManager.AdPlacement.Profile);
        // Only the 2 h old time was dropped; the two that remain already reach the cap of two, so
        // nothing shows.
        assertEquals(List.of(now - 600_000L, now - 300_000L), storedShowTimes());
        assertFalse(AdManager.getInstance().showAd(AdManager.AdPlacement.Profile, activity, false));
    }

    @Test
    public void unitTypesDecideThePlacementsTheyLoadAndShowFor() {
        AdManager manager = AdManager.getInstance();
        for (AdManager.AdPlacement placement : AdManager.AdPlacement.values()) {
            boolean call = placement == AdManager.AdPlacement.CloseCall;
            // Types 0 and 1 fit every placement except CloseCall, type 2 fits only CloseCall, and
            // type 3 fits none.
            assertEquals(placement.name(), !call, manager.canShowOnType(unitOfType(0), placement));
            assertEquals(placement.name(), !call, manager.canShowOnType(unitOfType(1), placement));
            assertEquals(placement.name(), call, manager.canShowOnType(unitOfType(2), placement));
            assertEquals(placement.name(), call, manager.canShowForPlacement(unitOfType(2), placement));
            assertFalse(manager.canShowOnType(unitOfType(3), placement));
        }
        // canShowForPlacement narrows further: type 0 shows on Profile but not Channel, and type 1
        // on Channel but not Global or AccountChange.
        assertTrue(manager.canShowForPlacement(unitOfType(0), AdManager.AdPlacement.Profile));
        assertFalse(manager.canShowForPlacement(unitOfType(0), AdManager.AdPlacement.Channel));
        assertTrue(manager.canShowForPlacement(unitOfType(1), AdManager.AdPlacement.Channel));
        assertFalse(manager.canShowForPlacement(unitOfType(1), AdManager.AdPlacement.Global));
        assertFalse(manager.canShowForPlacement(unitOfType(1), AdManager.AdPlacement.AccountChange));
    }

    @Test
    public void theIronSourceAdThatOneUnitLoadedReportsItsCloseToTheUnitThatShowedIt() {
        LaunchActivity activity = launch();
        app.ads.ironsource.IronSourceInterstitialAd profile = new app.ads.ironsource.IronSourceInterstitialAd(activity, unitOfType(1));
        app.ads.ironsource.IronSourceInterstitialAd call = new app.ads.ironsource.IronSourceInterstitialAd(activity, unitOfType(2));
        // Only the profile unit loads, yet the call unit reports the ad as loaded.
        profile.loadAd();
        assertTrue(Host.await(call::isLoaded, 5_000));
        int[] closed = {0};
        // Shown through the call unit, the close reaches the call unit's callback.
        assertTrue(call.show(AdManager.AdPlacement.CloseCall, activity, () -> closed[0]++));
        assertEquals(1, closed[0]);
    }
}
