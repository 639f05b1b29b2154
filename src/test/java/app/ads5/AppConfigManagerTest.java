/*
 * Checks the app's config manager against a local HTTPS API server that the ServerApp base class
 * runs. The tests cover device registration at start, profile and config fetches, the update
 * offer, install-referrer reporting, recovery of the base URL, and registering again after a 401,
 * a 406 or a reply that does not open. The manager works asynchronously, so each test waits with
 * Host.await for a value in AppSettings or for a request count from the server log, written as
 * "METHOD path -> status". Most tests first wait for the startup sync, and sometimes its backoff,
 * through the inherited awaitSynced helpers, so that the startup writes are finished before the
 * test changes state.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritator.Models.AdConfigResponse;

import org.junit.Test;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.UserConfig;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;
import app.core.AppSettings;
import app.net.CipherHelper;
import app.net.RestClient;
import start.Host;
import testsupport.ServerApp;

public class AppConfigManagerTest extends ServerApp {

    /**
     * Reads the default account's settings each time, so the asserts see values the manager's
     * threads have written since the last read.
     */
    private static AppSettings settings() {
        return AppSettings.getInstance();
    }

    @Test
    public void startRegistersTheDeviceWithAFreshKey() throws Exception {
        // the version code is the last of the registration's writes
        assertTrue(Host.await(() -> settings().getLastAppVersionCode() == 1, 30_000));
        // Startup sends two session requests (GET /) and then the device registration, and these
        // are the first three requests the server logs.
        assertEquals(List.of("GET / -> 200", "GET / -> 200", "POST /api/auth/device/ -> 200"), Host.server.log().subList(0, 3));
        String token = settings().getDeviceToken();
        // The push registration id is expected to be the device token with "push-" in front of it.
        assertEquals("push-" + token, settings().getRegId());
        // The key from the exchange is stored as 32 raw bytes.
        assertEquals(32, settings().getKeyBytes().length);
        assertEquals(1, settings().getLastAppVersionCode());
        // the key the server gave opens what the app seals with it
        String sealed = CipherHelper.getInstance().encryptString("{\"a\":1}");
        assertEquals("{\"a\":1}", ApiServer.open(settings().getKeyBytes(), sealed));
    }

    @Test
    public void profileFetchBringsTheAnnouncedConfigs() {
        awaitSynced();
        // The force-update flag clearing marks the end of the config phase; a device config period
        // of 3600000 ms is one hour.
        assertTrue(Host.await(() -> !settings().isDeviceConfigurationForceUpdate(), 10_000));
        assertEquals(3600000L, settings().getDeviceConfigPeriod());
        AdConfigResponse ads = settings().getInAppAdConfig();
        assertEquals(3, ads.getVersion());
        assertEquals("admob-dialog", ads.getNativeUnits().get(0).getAdUnitId());
        assertEquals("mtg-app", ads.getAdData().getMintegralAppId());
        assertEquals(2, settings().getAppConfigVersion());
        assertEquals(4, settings().getStringConfigVersion());
        assertTrue(settings().isFilterForceUpdate());
        assertEquals(12345, BuildVars.APP_ID);
        assertEquals(1, count("POST /api/conf/ad/ -> 200"));

        // nothing newer announced: a forced profile fetch fetches no config again
        AppConfigManager.getInstance().fetchProfile();
        assertTrue(Host.await(() -> count("POST /api/conf/versions/ -> 200") == 2, 10_000));
        assertTrue(Host.await(() -> !settings().isDeviceConfigurationForceUpdate(), 10_000));
        assertEquals(1, count("POST /api/conf/app/ -> 200"));
        assertEquals(1, count("POST /api/conf/string/ -> 200"));
        assertEquals(1, count("POST /api/conf/ad/ -> 200"));
    }

    @Test
    public void theUpdateInfoOfTheAppConfigOffersTheUpdate() {
        awaitSynced();
        // Starting LaunchActivity through Robolectric shows the update prompt. Here it can be
        // cancelled, unlike the forced case in ForcedUpdateTest.
        org.robolectric.Robolectric.buildActivity(org.telegram.ui.LaunchActivity.class).setup();
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(org.robolectric.Shadows.shadowOf(prompt).isCancelable());
        assertEquals(11L, settings().getUpdateVersionCode());
        assertEquals("market://details?id=app.aka.messenger", settings().getUpdateUrl());
    }

    @Test
    public void installReferrerIsReportedOnceRegistered() {
        awaitSynced();
        assertEquals("utm_source=test", settings().getReferrerInfo().getReferrerUrl());
        // The stored referrer data must carry an install time later than the click time.
        assertTrue(settings().getReferrerInfo().getAppInstallTime() > settings().getReferrerInfo().getReferrerClickTime());
        List<String> records = Host.server.records(settings().getDeviceToken());
        // The first record the server stored under this device token must hold the referrer URL;
        // the whole list is the failure message.
        assertTrue(records.toString(), records.get(0).contains("\"referrer_url\":\"utm_source=test\""));
        assertFalse(settings().isInstallReferrerForceUpdate());
    }

    @Test
    public void aFailedRequestTakesTheBaseUrlFromTheBoxOnceInTenMinutes() throws Exception {
        awaitSynced();
        String working = settings().getSValue();
        // Points the stored base URL, sealed with Host.innerKey, at port 1 on localhost, where no
        // request can succeed. RestClient.reset is needed so that the next request reads the new
        // value.
        settings().setSValue(ApiServer.seal(Host.innerKey.getBytes(StandardCharsets.UTF_8), "https://localhost:1/"));
        RestClient.reset();

        AppConfigManager.getInstance().fetchProfile();
        // The failed profile fetch makes the app fetch the box once. The app then switches
        // RestClient.baseUrl to the server's own URL.
        assertTrue(Host.await(() -> count("GET /box -> 200") == 1, 10_000));
        assertTrue(Host.await(() -> Host.server.baseUrl().equals(RestClient.baseUrl), 10_000));
        assertNotEquals(working, settings().getSValue());
        // The replaced value now opens with the device key and gives the server's base URL.
        assertEquals(Host.server.baseUrl(), CipherHelper.getInstance().decryptWithDeviceKey(settings().getSValue()));
        assertTrue(settings().getLastBoxRequest() > 0);

        // A second box fetch within ten minutes of the first sends nothing; the 300 ms sleep gives
        // a wrongly sent request time to show up in the log.
        AppConfigManager.getInstance().fetchBoxData();
        Thread.sleep(300);
        assertEquals(1, count("GET /box -> 200"));
    }

    @Test
    public void anUpgradeRegistersEachAccountsUser() throws InterruptedException {
        awaitSyncedAndBackoff();
        // Gives account 1 a user id and phone number. Setting the last version code to 0 makes the
        // next sync run as if after an upgrade.
        UserConfig.getInstance(1).clientUserId = 77;
        UserConfig.getInstance(1).clientPhone = "+15550177";
        settings().setLastAppVersionCode(0);
        AppConfigManager.getInstance().syncIfNeeded(false);
        // The sync registers account 1's user, giving it a token that starts with "user-77-".
        // Account 2 has no client user id here and gets no token.
        assertTrue(Host.await(() -> AppSettings.getInstance(1).getToken() != null && settings().getLastAppVersionCode() == 1, 15_000));
        assertTrue(AppSettings.getInstance(1).getToken().startsWith("user-77-"));
        assertNull(AppSettings.getInstance(2).getToken());
        assertEquals(1, settings().getLastAppVersionCode());
        assertTrue(Host.server.records(settings().getDeviceToken()).contains("{\"user_id\":\"77\",\"number\":\"+15550177\"}"));
    }

    @Test
    public void aStoredKeyRegistersPlainlyOnceTheBackoffHasPassed() throws InterruptedException {
        awaitSyncedAndBackoff();
        String token = settings().getDeviceToken();
        String key = settings().getKey();
        // With a token and key already stored, the sync posts a plain registration, which keeps
        // both values unchanged.
        AppConfigManager.getInstance().syncIfNeeded(true);
        assertTrue(Host.await(() -> count("POST /api/auth/device/ -> 200") == 2, 10_000));
        assertEquals(token, settings().getDeviceToken());
        assertEquals(key, settings().getKey());
        // the plain registration opened a 3 s backoff window: a sync at once sends nothing
        AppConfigManager.getInstance().syncIfNeeded(true);
        // The one-second wait must end without a third registration, because the new backoff
        // window is still open.
        assertFalse(Host.await(() -> count("POST /api/auth/device/ -> 200") == 3, 1_000));
    }

    @Test
    public void anUnknownDeviceDropsTokenAndKeyAndRegistersAgain() throws InterruptedException {
        awaitSyncedAndBackoff();
        // Stores a token the server has never issued. The app config call then gets 401, and the
        // app drops its token and key and registers from scratch.
        settings().setDeviceToken("device-forgotten");
        AppConfigManager.getInstance().fetchAppConfig();
        assertTrue(Host.await(() -> count("POST /api/conf/app/ -> 401") == 1, 10_000));
        assertTrue(Host.await(() -> settings().getDeviceToken() != null && !settings().getDeviceToken().equals("device-forgotten"), 15_000));
        assertEquals(2, count("POST /api/auth/device/ -> 200"));
    }

    @Test
    public void aKeyThatDoesNotOpenIsDroppedAndExchangedAgain() throws InterruptedException {
        awaitSyncedAndBackoff();
        String token = settings().getDeviceToken();
        // Replaces the stored key with a value that the server's sealed replies cannot be opened
        // with. The ad config call gets 406, and the app then exchanges a new key and gets a new
        // device token.
        settings().setKey("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        AppConfigManager.getInstance().fetchAdConfig();
        assertTrue(Host.await(() -> count("POST /api/conf/ad/ -> 406") == 1, 10_000));
        assertTrue(Host.await(() -> settings().getKey() != null && !settings().getKey().startsWith("AAAA"), 15_000));
        assertNotEquals(token, settings().getDeviceToken());
        assertNotNull(settings().getRegId());
    }

    /** An HTTPS server with the stand-in's certificate that answers 200 to all, with a body that is no sealed reply. */
    private static HttpsServer garbledServer(AtomicInteger posts) throws Exception {
        // Port 0 makes the server bind a free port, which the test reads back through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ApiServer.serverContext()));
        server.createContext("/", exchange -> {
            // Reads the request body before replying. Only POSTs are counted, so the counter
            // tracks registration attempts and ignores session requests.
            exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                posts.incrementAndGet();
            }
            byte[] body = "not sealed".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * After two registration replies that fail to open, the app must not be stuck: once the
     * working URL is back, the next sync asks the real server for a third session.
     */
    @Test
    public void aRegistrationReplyThatDoesNotOpenLetsTheNextSyncRun() throws Exception {
        awaitSyncedAndBackoff();
        String working = settings().getSValue();
        AtomicInteger posts = new AtomicInteger();
        HttpsServer garbled = garbledServer(posts);
        try {
            settings().setSValue(ApiServer.seal(Host.innerKey.getBytes(StandardCharsets.UTF_8),
                    "https://localhost:" + garbled.getAddress().getPort() + "/"));
            RestClient.reset();
            // a plain registration, then, past its 3 s backoff, a key exchange: neither reply opens
            AppConfigManager.getInstance().syncIfNeeded(true);
            assertTrue(Host.await(() -> posts.get() == 1, 10_000));
            // The 3100 ms sleep passes the 3 s backoff. Clearing the key makes the second sync run
            // a key exchange instead of a plain registration.
            Thread.sleep(3100);
            settings().setKey(null);
            AppConfigManager.getInstance().syncIfNeeded(true);
            assertTrue(Host.await(() -> posts.get() == 2, 10_000));
        } finally {
            garbled.stop(0);
        }
        // The working base URL is restored only after the broken server has stopped, and
        // RestClient.reset again makes the change take effect.
        settings().setSValue(working);
        RestClient.reset();
        // the next sync asks the real server for a session again
        AppConfigManager.getInstance().syncIfNeeded(true);
        assertTrue(Host.await(() -> count("GET / -> 200") == 3, 10_000));
    }
}
