/*
 * Carries the static settings AppStart passes to each app start, and does the host-side setup. The
 * static block registers BouncyCastle under BC if it is absent. prepare replaces the API server
 * with one using a new random key, trusts its certificate JVM-wide, seals the server and box URLs
 * into aka_settings, installs the referrer and writes back a stored ad config. await lets callers
 * wait on app state while the main looper keeps running.
 */
package start;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of a run: what the machine and the device bring before the app starts. The JVM
 * gets the RSA provider the app asks for ("BC") and trusts the stand-in server's certificate; the
 * app's stored settings are pointed at that server; the Play Store stand-in holds the referrer.
 */
public final class Host {

    /** When set, each app start gets a fresh stand-in API server answering from this data file. */
    public static File serverData;
    /** The stand-in API server the app is pointed at; null leaves the app's server settings empty. */
    public static ApiServer server;
    /**
     * The hex key of the current server, replaced on every startServer. prepare stores it as
     * inner_key and seals the URLs with it.
     */
    public static String innerKey;
    /** The referrer the Play Store recorded at install; null means the device has no Play Store. */
    public static String referrer;
    /** An in-app ad config a previous run stored (JSON), or null for a first start. */
    public static String storedAdConfig;

    static {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    private Host() {
    }

    /** Starts the stand-in server with a fresh inner key, and makes this JVM trust it. */
    private static ApiServer startServer(File dataFile) throws Exception {
        // Sets both the javax.net.ssl properties and the default SSLContext and HttpsURLConnection
        // socket factory. Connections built from either JVM default then trust the server's
        // certificate.
        File trustStore = ApiServer.trustStore();
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            trusted.load(in, ApiServer.trustStorePassword().toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is presented; only trust changes.
        ssl.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(ssl);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // Sixteen random bytes become 32 lowercase hex characters; for example, bytes 0x0a and
        // 0xff give "0aff".
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        innerKey = hex.toString();
        server = ApiServer.start(dataFile, 0, innerKey);
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs before the app's own start (HostApp): stores the server settings, installs the store. */
    static void prepare(Application app) throws Exception {
        // Any server from an earlier start is stopped first, so each app start gets a new server
        // and key.
        stopServer();
        if (serverData != null) {
            startServer(serverData);
            // The seal key is the UTF-8 bytes of the hex text, not the raw random bytes.
            byte[] key = innerKey.getBytes(StandardCharsets.UTF_8);
            // commit writes synchronously, so the values are stored before the app reads its
            // settings.
            app.getSharedPreferences("aka_settings", Context.MODE_PRIVATE).edit()
                    .putString("inner_key", innerKey)
                    .putString("s_value", ApiServer.seal(key, server.baseUrl()))
                    .putString("b_value", ApiServer.seal(key, server.boxUrl()))
                    .commit();
        }
        if (referrer != null) {
            PlayStore.install(app, referrer);
        }
        if (storedAdConfig != null) {
            // Put back so a second start finds the first start's ad config as if it had stored it
            // itself.
            app.getSharedPreferences("aka_settings", Context.MODE_PRIVATE).edit()
                    .putString("in_app_ad_config", storedAdConfig).commit();
        }
    }

    /** Runs the main looper until the condition holds; false when it did not within the time. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round idles the main looper before testing the condition, so posted work runs
        // first. Rounds are 20 ms apart, and an interrupt ends the wait with false.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
