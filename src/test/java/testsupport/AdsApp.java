/*
 * Reads the ad config resource as UTF-8 text, sets it on Host before a class's first test and
 * removes it after its last, and adds a launch helper that fails the test if the ad SDKs do not
 * start within 5 s.
 */
package testsupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.ui.LaunchActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import start.Host;

/**
 * Base of the ad tests: the device holds the in-app ad config of src/test/resources/ads/ad-config.json
 * from an earlier run, so the app's start finds it.
 */
public abstract class AdsApp extends StartedApp {

    public static String adConfig() throws Exception {
        // A missing resource gives a null stream, so readAllBytes fails with a
        // NullPointerException.
        try (InputStream in = AdsApp.class.getResourceAsStream("/ads/ad-config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @BeforeClass
    public static void storedConfig() throws Exception {
        Host.storedAdConfig = adConfig();
    }

    @AfterClass
    public static void noStoredConfig() {
        // Cleared so that classes run later in the same JVM start without a stored config.
        Host.storedAdConfig = null;
    }

    /** Opens the host's main screen and waits until the ad SDKs report started. */
    protected static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        if (!Host.await(() -> MintegralManager.initialized && LiftoffManager.initialized && IronSourceManager.initialized, 5_000)) {
            throw new AssertionError("the ad SDKs did not start");
        }
        return activity;
    }
}
