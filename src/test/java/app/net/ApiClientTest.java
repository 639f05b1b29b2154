/*
 * Runs ApiClient against a local test server once the app has synced, checking that bodies pass
 * through CipherHelper encryption. Three keys are in use: the session key in AppSettings, a
 * caller-supplied key sent wrapped with the server's RSA public key, and the inner device key.
 * Each key must round-trip with the server's own seal and open. With no active network, requests
 * throw ApiException before reaching the server.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pritator.Models.AuthToken;
import com.pritator.Models.DeviceInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import apiserver.ApiServer;
import app.ads5.AppConfigManager;
import app.core.AppSettings;
import okhttp3.ResponseBody;
import retrofit2.Response;
import start.Host;
import testsupport.ServerApp;

public class ApiClientTest extends ServerApp {

    /**
     * The request body carries the device token that AppSettings holds after sync.
     */
    private static AuthToken deviceToken() {
        AuthToken token = new AuthToken();
        token.setToken(AppSettings.getInstance().getDeviceToken());
        return token;
    }

    @Test
    public void postsAndGetsGoThroughTheEncryptedProtocol() throws Exception {
        awaitSynced();
        Response<ResponseBody> versions = ApiClient.postPayload(deviceToken(), ApiClient.getConfVersionsPath()).execute();
        assertEquals(200, versions.code());
        // The reply is encrypted with the session key. Once decrypted, it holds a period of
        // 3600000 ms, which is one hour.
        assertTrue(CipherHelper.getInstance().decryptString(versions.body().string()).contains("\"period\":3600000"));

        assertEquals("ok", ApiClient.fetchDefaultConfig().execute().body().string().trim());
        // The box reply is sealed with the device key and decrypts to the server's base URL.
        String box = ApiClient.fetchAdConfig(Host.server.boxUrl()).execute().body().string().trim();
        assertEquals(Host.server.baseUrl(), CipherHelper.getInstance().decryptWithDeviceKey(box));
        assertEquals(box.length(), ApiClient.fetchVersions(Host.server.boxUrl()).execute().body().string().trim().length());
    }

    @Test
    public void aKeyWrappedForTheServersCertificateRegistersADevice() throws Exception {
        awaitSynced();
        // A fresh random 32-byte key is wrapped with the public key fetched from the server.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        String wrapped = CipherHelper.rsaEncrypt(CipherHelper.fetchPublicKey(), key);
        Response<ResponseBody> reply = ApiClient.postPayloadWithKey(AppConfigManager.createDeviceInfo(), key, wrapped,
                ApiClient.getAuthDevicePath()).execute();
        assertEquals(200, reply.code());
        // The server answers under the same supplied key, not the session key.
        String json = CipherHelper.getInstance().decryptStringWithKey(reply.body().string(), key);
        assertTrue(json, json.contains("\"device_id\":\"device-"));

        // a key that is not wrapped for the server is refused
        Response<ResponseBody> refused = ApiClient.postPayloadWithKey(new DeviceInfo(), key, "bm90IGEga2V5",
                ApiClient.getAuthDevicePath()).execute();
        assertEquals(401, refused.code());
    }

    @Test
    public void eachKeySealsWhatTheServerOpensAndOpensWhatItSeals() throws Exception {
        awaitSynced();
        CipherHelper cipher = CipherHelper.getInstance();
        // The session key comes from settings and the inner key from Host. The explicit key is
        // arbitrary text with no fixed length.
        byte[] session = AppSettings.getInstance().getKeyBytes();
        byte[] inner = Host.innerKey.getBytes(StandardCharsets.UTF_8);
        byte[] explicit = "any length key".getBytes(StandardCharsets.UTF_8);

        assertEquals("session", ApiServer.open(session, cipher.encryptString("session")));
        assertEquals("session", cipher.decryptString(ApiServer.seal(session, "session")));
        assertEquals("explicit", ApiServer.open(explicit, cipher.encryptStringWithKey("explicit", explicit)));
        assertEquals("explicit", cipher.decryptStringWithKey(ApiServer.seal(explicit, "explicit"), explicit));
        assertEquals("device", ApiServer.open(inner, cipher.encryptWithDeviceKey("device")));
        assertEquals("device", cipher.decryptWithDeviceKey(ApiServer.seal(inner, "device")));
        try {
            // Data sealed with the session key must not decrypt under another key, and any
            // exception counts as a refusal.
            cipher.decryptStringWithKey(ApiServer.seal(session, "x"), explicit);
            fail("a wrong key must not open the data");
        } catch (Exception expected) {
        }
    }

    @Test
    public void offlineRequestsFailWithoutAskingTheBox() throws Exception {
        awaitSynced();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkConnected return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(RestClient.isNetworkConnected());
        try {
            ApiClient.postPayload(deviceToken(), ApiClient.getConfVersionsPath()).execute();
            fail("offline requests fail");
        } catch (ApiException expected) {
        }
        // fetchProfile gets half a second to run. The server log then shows no GET /box and a
        // single versions post, so neither the offline post nor this fetch reached the box.
        AppConfigManager.getInstance().fetchProfile();
        Thread.sleep(500);
        assertEquals(0, count("GET /box -> 200"));
        assertEquals(1, count("POST /api/conf/versions/ -> 200"));
    }
}
