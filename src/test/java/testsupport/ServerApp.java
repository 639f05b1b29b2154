/*
 * Sets Host's server data and test referrer for a whole class and gives subclasses helpers over
 * the server's request log.
 */
package testsupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;
import java.util.List;

import app.core.AppSettings;
import start.Host;

/**
 * Base of the tests whose app talks to the stand-in API server: each app start gets a fresh
 * server answering from the data file, and a test ends once the server has gone quiet.
 */
public abstract class ServerApp extends StartedApp {

    @BeforeClass
    public static void server() {
        Host.serverData = new File("stubs/apiserver/api-data.json");
        Host.referrer = "utm_source=test";
    }

    @AfterClass
    public static void noServer() {
        Host.serverData = null;
        Host.referrer = null;
        Host.stopServer();
    }

    @After
    public void quiet() {
        // One-element arrays let the lambda update the last seen log size and when it changed; -1
        // makes the first poll count as a change.
        int[] seen = {-1};
        long[] since = {System.currentTimeMillis()};
        Host.await(() -> {
            int now = Host.server.log().size();
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // Passes once the log size has stayed the same for over 500 ms; the result is not
            // checked, so after 15 s the server is stopped anyway.
            return System.currentTimeMillis() - since[0] > 500;
        }, 15_000);
        Host.stopServer();
    }

    protected static long count(String request) {
        List<String> log = Host.server.log();
        // Counts entries equal to the whole string, so the request must include its status, as in
        // POST /api/data/r/ -> 200.
        return log.stream().filter(request::equals).count();
    }

    /** Registered, all configs fetched and the referrer reported, as the start does. */
    protected static boolean synced() {
        AppSettings settings = AppSettings.getInstance();
        return settings.getDeviceToken() != null && settings.getInAppAdConfig() != null
                && settings.getAppConfigVersion() != 0 && settings.getStringConfigVersion() != 0
                && count("POST /api/data/r/ -> 200") == 1;
    }

    protected static void awaitSynced() {
        if (!Host.await(ServerApp::synced, 30_000)) {
            throw new AssertionError("the start's sync did not complete: " + Host.server.log());
        }
    }

    /** Waits out the 2 s backoff window that the start's key exchange opened. */
    protected static void awaitSyncedAndBackoff() throws InterruptedException {
        awaitSynced();
        // 2100 ms is the 2 s window plus 100 ms of margin.
        Thread.sleep(2100);
    }
}
