/*
 * Checks that an app version below the server's minimum gets a forced update. The class setup
 * rewrites the server's data file so that the minimum version code is 99. The registration is then
 * refused with 426, no token or key is stored, the forced update's version code is saved in
 * preferences, and the launch screen shows an update prompt that cannot be cancelled.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.AppSettings;
import start.Host;
import testsupport.ServerApp;

public class ForcedUpdateTest extends ServerApp {

    /** A server that accepts app versions from 99 on. */
    @BeforeClass
    public static void newerVersionsOnly() throws Exception {
        // Replaces "min_version_code": 1 with 99 in a temporary copy of the server data and points
        // Host.serverData at the copy, so this class's tests see the stricter server.
        String data = new String(Files.readAllBytes(Host.serverData.toPath()), StandardCharsets.UTF_8)
                .replace("\"min_version_code\": 1", "\"min_version_code\": 99");
        File file = File.createTempFile("api-data", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        Host.serverData = file;
    }

    @Test
    public void anAppTooOldForTheServerStoresAForcedUpdate() {
        assertTrue(Host.await(() -> AppSettings.getInstance().isForceUpdateEnable(), 30_000));
        assertEquals(1, count("POST /api/auth/device/ -> 426"));
        // A refused registration leaves both the device token and the key unset.
        assertNull(AppSettings.getInstance().getDeviceToken());
        assertNull(AppSettings.getInstance().getKey());
        // The forced version code is read straight from the "aka_settings" preferences, with 0 as
        // the fallback if it is missing.
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("aka_settings", 0);
        assertEquals(11L, prefs.getLong("force_update_version_code", 0));

        org.robolectric.Robolectric.buildActivity(org.telegram.ui.LaunchActivity.class).setup();
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(!org.robolectric.Shadows.shadowOf(prompt).isCancelable());
    }
}
