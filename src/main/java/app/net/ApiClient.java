/*
 * Builds the app's HTTP calls. Relative endpoint paths are kept as static strings and handed out
 * through getters, so callers can join them into URLs, and the fetch and post helpers turn such
 * URLs into Retrofit calls. Every helper gets the shared Retrofit instance from RestClient and
 * creates an ApiService proxy from it, so all requests use one base URL and one interceptor chain.
 * The post helpers serialise the payload with Gson, encrypt the JSON through CipherHelper and send
 * it wrapped with a device token in TokenData. Calls are returned without being run; the caller
 * must enqueue or execute them.
 */
package app.net;

import com.pritator.Models.TokenData;
import com.google.gson.Gson;

import app.core.AppSettings;

import retrofit2.Call;

import okhttp3.ResponseBody;

public class ApiClient {


    /**
     * Paths have no leading slash and end with one. When one is given to Retrofit as a relative
     * URL, it resolves under the base URL's own path; a leading slash would resolve from the host
     * root instead.
     */
    private static String authDevicePath = "api/auth/device/";
    private static String authUserPath = "api/auth/user/";
    private static String authLogoutPath = "api/auth/logout/";
    private static String authCodePath = "api/auth/code/";

    private static String dataFilePath = "api/data/f/";
    private static String dataRecordPath = "api/data/r/";

    private static String confUserPath = "api/conf/user/";
    private static String confVersionsPath = "api/conf/versions/";
    private static String confAdPath = "api/conf/ad/";
    private static String confStringPath = "api/conf/string/";
    private static String confAppPath = "api/conf/app/";

    private static String adsVastPath = "api/ads/vast/";
    private static String adsVlPath = "api/ads/vl/";
    private static String adsVvPath = "api/ads/vv/";

    private static String pGetPath = "api/p/get/";

    private static String serviceNotificationPath = "api/service/notification/";
    private static String serviceFeedbackPath = "api/service/feedback/";

    public static String getConfAdPath() {
        return confAdPath;
    }

    public static String getConfAppPath() {
        return confAppPath;
    }

    public static String getAuthCodePath() {
        return authCodePath;
    }

    public static String getConfUserPath() {
        return confUserPath;
    }

    public static String getAuthDevicePath() {
        return authDevicePath;
    }

    public static String getAuthUserPath() {
        return authUserPath;
    }

    public static String getConfVersionsPath() {
        return confVersionsPath;
    }

    public static Call<ResponseBody> fetchVersions(String fullUrl){
        ApiService apiService =
                RestClient.getRetrofit().create(ApiService.class);
        return apiService.fetchWithHeaders(fullUrl);
    }

    public static String getDataFilePath() {
        return dataFilePath;
    }

    public static String getDataRecordPath() {
        return dataRecordPath;
    }

    public static String getAuthLogoutPath() {
        return authLogoutPath;
    }

    public static String getServiceNotificationPath() {
        return serviceNotificationPath;
    }

    public static String getPGetPath() {
        return pGetPath;
    }

    /**
     * An absolute URL here bypasses the base URL, and a relative one is resolved against it.
     */
    public static Call<ResponseBody> fetchAdConfig(String fullUrl){
        ApiService apiService =
                RestClient.getRetrofit().create(ApiService.class);

        return apiService.fetchJson(fullUrl);
    }

    public static Call<ResponseBody> fetchDefaultConfig(){
        ApiService apiService =
                RestClient.getRetrofit().create(ApiService.class);

        return apiService.fetchJson("");
    }

    public static String getServiceFeedbackPath() {
        return serviceFeedbackPath;
    }

    public static String getConfStringPath() {
        return confStringPath;
    }

    public static String getAdsVastPath() {
        return adsVastPath;
    }

    public static String getAdsVlPath() {
        return adsVlPath;
    }

    public static String getAdsVvPath() {
        return adsVvPath;
    }

    /**
     * Encrypts with the key bytes from AppSettings and sends the current device token;
     * postPayloadWithKey takes both from the caller instead.
     */
    public static Call<ResponseBody> postPayload(Object payload, String fullUrl) {

        ApiService apiService =
                RestClient.getRetrofit().create(ApiService.class);

        // If encryption throws, the stack trace is printed and the request is still built, with a
        // null encrypted value, rather than failing.
        String encryptedValue = null;
        try {
            encryptedValue = CipherHelper.getInstance().encryptString(new Gson().toJson(payload));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device token is read when the call is built, so a token saved in AppSettings
        // afterwards is used by the next post.
        TokenData tokenData = new TokenData(
                AppSettings.getInstance().getDeviceToken(),
                encryptedValue
        );
        return  apiService.postJson(tokenData, fullUrl);
    }

    /**
     * Any key that is not exactly 32 bytes is replaced by its SHA-256 digest inside aesEncrypt, so
     * callers may pass keys of any length.
     */
    public static Call<ResponseBody> postPayloadWithKey(Object payload, byte[] key, String deviceToken, String fullUrl) {
        ApiService apiService =
                RestClient.getRetrofit().create(ApiService.class);
        String encryptedValue = null;
        try {
            encryptedValue = CipherHelper.getInstance().encryptStringWithKey(new Gson().toJson(payload), key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in postPayload, a failed encryption leaves encryptedValue null and the request is
        // still returned.
        TokenData tokenData = new TokenData(deviceToken, encryptedValue);

        return apiService.postJson(tokenData, fullUrl);
    }
}
