/*
 * Sends the logged-in user of one account slot to the server and stores the token the server
 * answers with in that slot's AppSettings. getInstance builds at most one object per slot, on
 * first use. fetchConfig reads the user from UserConfig and posts it through ApiClient. On a
 * successful reply, it decrypts the body with CipherHelper, parses it as AuthToken and writes the
 * token. The post is asynchronous, so the token reaches settings only after the callback has run.
 */
package app.ads5;

import com.google.gson.Gson;
import com.pritator.Models.AuthToken;
import com.pritator.Models.UserNumber;

import org.telegram.messenger.UserConfig;

import app.core.AkaApplication;
import app.core.AppSettings;
import app.net.ApiClient;
import app.net.CipherHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-account counterpart of AppConfigManager: registers the account's user with the server and
 * keeps the user token the server returns for that account.
 */
public class ConfigSyncManager {

    /**
     * One entry per account index, filled on first use; an index outside the array's size throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile ConfigSyncManager[] Instance = new ConfigSyncManager[AkaApplication.MAX_ACCOUNT_COUNT];

    private final int account;

    private ConfigSyncManager(int account) {
        this.account = account;
    }

    public static ConfigSyncManager getInstance(int account) {
        // The first read skips the lock once the slot is filled; the second read under the lock
        // stops two threads from building two objects for the same account.
        ConfigSyncManager local = Instance[account];
        if (local == null) {
            synchronized (ConfigSyncManager.class) {
                local = Instance[account];
                if (local == null) {
                    Instance[account] = local = new ConfigSyncManager(account);
                }
            }
        }
        return local;
    }

    /**
     * Posts the account's user id and phone to the auth-user path and stores the returned token.
     * An account with no user logged in is skipped.
     */
    public void fetchConfig() {
        UserConfig userConfig = UserConfig.getInstance(account);
        // A client user id of 0 means no user in this slot, so nothing is sent and the stored
        // token is left as it was.
        if (userConfig.getClientUserId() == 0) {
            return;
        }
        UserNumber user = new UserNumber();
        user.setUserId(String.valueOf(userConfig.getClientUserId()));
        user.setNumber(userConfig.getClientPhone());
        ApiClient.postPayload(user, ApiClient.getAuthUserPath()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply returns early and leaves the previously stored token in place.
                if (!response.isSuccessful()) {
                    return;
                }
                try {
                    // The body is read as a string, decrypted and only then parsed. A failure in
                    // any step, including a reply that is not the expected JSON, lands in the
                    // catch and stores nothing.
                    AuthToken token = new Gson().fromJson(CipherHelper.getInstance().decryptString(response.body().string()), AuthToken.class);
                    AppSettings.getInstance(account).setToken(token.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is dropped; nothing here retries, so the stored token stays until
            // fetchConfig runs again and succeeds.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });
    }
}
