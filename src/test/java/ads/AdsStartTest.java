/*
 * Checks what the app's start does with the ad SDKs. With the stored ad config that AdsApp
 * provides, launching the main screen starts the Smaato SDK, hands the activity to the Mintegral,
 * Liftoff and Smaato managers, and allows ad requests. FirstStart uses StartedApp, which stores no
 * ad config, so none of this happens and the screen still opens normally.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.smaato.sdk.core.SmaatoSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.aka.Ad.SmaatoAd.SmaatoManager;
import org.telegram.ui.LaunchActivity;

import app.core.AppSettings;
import testsupport.AdsApp;
import testsupport.StartedApp;

public class AdsStartTest extends AdsApp {

    @Test
    public void theStartStartsEachSdkItsConfigNamesAndTracksTheMainScreen() {
        // launch comes from AdsApp and opens the main screen with the ad config already stored.
        LaunchActivity activity = launch();
        assertTrue(SmaatoSdk.isSmaatoSdkInitialised());
        assertSame(activity, MintegralManager.getCurrentActivity());
        assertSame(activity, LiftoffManager.getCurrentActivity());
        assertSame(activity, SmaatoManager.getCurrentActivity());
        // Requests are allowed because this config does not ask for consent.
        assertTrue(AppSettings.getInstance().isCanRequestAd());
    }

    /** Without a stored ad config (a first start) no SDK starts and no activity is kept. */
    public static class FirstStart extends StartedApp {
        @Test
        public void noConfigStartsNoSdk() {
            // Built directly rather than through launch, because this class has no ad config to
            // start with.
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            assertFalse(MintegralManager.initialized);
            assertFalse(SmaatoSdk.isSmaatoSdkInitialised());
            assertFalse(IronSourceManager.initialized);
            assertNull(MintegralManager.getCurrentActivity());
            // The missing config does not end the screen; the start simply skips the ads.
            assertFalse(activity.isFinishing());
        }
    }
}
