/*
 * Registers the device with a backend and keeps remote configuration in step with versions the
 * server announces. syncIfNeeded either takes a light path (fetchProfile or checkPendingUpdates)
 * or starts a full sync on a new thread. That full sync re-registers through sendRegistration when
 * a key is stored, or else runs requestSession and then KeyExchangeTask to agree a fresh AES key.
 * After a successful registration, fetchProfile stores the server's config versions, and
 * checkPendingUpdates then fetches each ad, app or string config that is out of date. Network
 * failures that are not ApiException fall back to fetchBoxData, which re-syncs afterwards. Three
 * SyncState fields stop overlapping registration, referrer-upload and box requests, and every
 * caller handles 401, 406 and 426 responses in the same few ways.
 */
package app.ads5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.pritator.Models.AdConfigResponse;
import com.pritator.Models.AdPeriodConfig;
import com.pritator.Models.AuthToken;
import com.pritator.Models.DeviceInfo;
import com.pritator.Models.FilterState;
import com.pritator.Models.ReferrerInfo;
import com.pritator.Models.ServerConfig;
import com.pritator.Models.StringHashConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import consent.ConsentManager;


import app.core.AkaApplication;
import app.core.AppSettings;

import app.proxy.ProxyController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.PublicKey;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.net.ApiClient;
import app.net.ApiException;
import app.net.CipherHelper;
import app.net.RestClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;

public class AppConfigManager {
    /**
     * Written only by fetchBoxData, from the decrypted stored B value. It keeps "" until the first
     * decryption succeeds, keeps its old value when decryption throws, and becomes null if
     * decryption returns null, which makes fetchBoxData stop.
     */
    public static String boxUrl = "";
    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built instance rather
     * than a partly constructed one.
     */
    private static volatile AppConfigManager instance;
    /**
     * Kept in a field so the listener callback can read the referrer details and then close the
     * same connection it opened.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Wall-clock millis before which sendRegistration and KeyExchangeTask.onPostExecute refuse to
     * start an attempt. It starts at 0, so the first attempt is never held back.
     */
    private long retryAfter;
    /**
     * Shared by both registration paths. It starts at 1 and grows by one per attempt up to 8, and
     * nothing in this class lowers it again, so backoff only lengthens over the life of the
     * process.
     */
    private long retryExponent;
    /**
     * Guards the registration chain (requestSession, sendRegistration and the key exchange). Every
     * callback path sets it back to Ready, or the chain would stay blocked until the process
     * restarts.
     */
    private SyncState syncState;
    /**
     * Guards only syncProfile's referrer upload, so it can overlap with registration.
     */
    private SyncState profileState;
    /**
     * Guards fetchBoxData together with the ten-minute throttle kept in AppSettings.
     */
    private SyncState boxState;

    /**
     * Requesting means a request guarded by the field is in flight; Ready means a new one may
     * start.
     */
    private enum SyncState {
        Requesting,
        Ready
    }

    /**
     * Private so that instances come only from getInstance. Starting the exponent at 1 makes the
     * first sendRegistration window 2^1 - 1 = 1 second.
     */
    private AppConfigManager() {
        this.syncState = SyncState.Ready;
        this.profileState = SyncState.Ready;
        this.boxState = SyncState.Ready;
        this.retryExponent = 1L;
        this.retryAfter = 0L;
    }

    /**
     * Double-checked locking: the volatile field is read once into a local, the lock is taken only
     * while it is null, and it is re-checked inside the lock so two racing threads cannot each
     * build an instance.
     */
    public static AppConfigManager getInstance() {
        AppConfigManager appConfigManager = instance;
        if (appConfigManager == null) {
            synchronized (AppConfigManager.class) {
                appConfigManager = instance;
                if (appConfigManager == null) {
                    appConfigManager = new AppConfigManager();
                    instance = appConfigManager;
                }
            }
        }
        return appConfigManager;
    }

    /**
     * Runs on the thread from startSyncThread. A stored key means a shared secret already exists,
     * so the device re-registers directly. Without one it must first open a session and run the
     * key exchange.
     */
    private void syncWithServer() {
        if (AppSettings.getInstance().getKey() != null) {
            sendRegistration(createDeviceInfo());
        } else {
            requestSession();
        }
    }

    /**
     * Queries the install referrer only while none is stored. After that it only re-sends through
     * syncProfile when the force flag is set. syncProfile also needs a device token, so a referrer
     * captured before registration waits until the registration callbacks call syncProfile.
     */
    public void trackInstallReferrer(Context context) {
        if (AppSettings.getInstance().getReferrerInfo() == null) {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            this.referrerClient = client;
            client.startConnection(new InstallReferrerStateListener() {
                @Override // com.android.installreferrer.api.InstallReferrerStateListener
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // On any other code nothing is stored, so a later call queries again.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails installReferrer = AppConfigManager.this.referrerClient.getInstallReferrer();
                            ReferrerInfo referrerInfo = new ReferrerInfo();
                            referrerInfo.setReferrerUrl(installReferrer.getInstallReferrer());
                            referrerInfo.setReferrerClickTime(installReferrer.getReferrerClickTimestampSeconds());
                            referrerInfo.setAppInstallTime(installReferrer.getInstallBeginTimestampSeconds());
                            // Stored before syncProfile runs, because syncProfile reads the
                            // referrer back from AppSettings rather than taking it as an argument.
                            AppSettings.getInstance().setReferrerInfo(referrerInfo);
                            AppConfigManager.this.syncProfile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs for every response code, and also after a read failure, because the
                    // catch above does not rethrow.
                    AppConfigManager.this.referrerClient.endConnection();
                }

                @Override // com.android.installreferrer.api.InstallReferrerStateListener
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } else if (AppSettings.getInstance().isInstallReferrerForceUpdate()) {
            syncProfile();
        }
    }

    /**
     * Posts device info to the auth-device path and decrypts the reply with CipherHelper. It
     * returns without a request while one is in flight or the backoff window is still open.
     */
    private void sendRegistration(DeviceInfo deviceInfo) {
        if (this.syncState.equals(SyncState.Requesting)) {
            return;
        }
        if (System.currentTimeMillis() < this.retryAfter) {
            return;
        }
        // Exponential backoff between attempts, the exponent is capped at 8
        this.retryAfter = System.currentTimeMillis() + ((((long) Math.pow(2.0d, this.retryExponent)) - 1) * 1000);
        // Worked numbers: exponent 1 gives a 1 s window, 2 gives 3 s, 3 gives 7 s, and from 8 on
        // every window is 255 s. The window is set before the request, so even a success blocks
        // another attempt until it ends.
        if (this.retryExponent < 8) {
            this.retryExponent++;
        }
        // Set before enqueueing, so a second call that arrives before the callback returns early
        // at the first check.
        this.syncState = SyncState.Requesting;
        ApiClient.postPayload(deviceInfo, ApiClient.getAuthDevicePath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                AppConfigManager.this.syncState = SyncState.Ready;
                // An ApiException ends the attempt here. Any other failure, such as no
                // connectivity, tries the box fallback.
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }

            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        DeviceInfo result;
                        try {
                            // A body that fails to decrypt or parse resets the state and gives up
                            // without changing any stored value.
                            result = new Gson().fromJson(CipherHelper.getInstance().decryptString(apiResponse.body().string()), DeviceInfo.class);
                        } catch (Exception ignored) {
                            AppConfigManager.this.syncState = SyncState.Ready;
                            return;
                        }
                        AppSettings.getInstance().setDeviceToken(result.getDeviceId());
                        AppSettings.getInstance().setRegId(result.getPushToken());
                        // Once per app version, each account slot that has a UserConfig refetches
                        // its config. The version code is stored right after, so the next
                        // registration skips this loop.
                        if (AppSettings.getInstance().getLastAppVersionCode() != AppConfigManager.getVersionCode()) {
                            for (int i = 0; i < AkaApplication.MAX_ACCOUNT_COUNT; i++) {
                                if (UserConfig.getInstance(i) != null) {
                                    ConfigSyncManager.getInstance(i).fetchConfig();
                                }
                            }
                        }
                        AppSettings.getInstance().setLastAppVersionCode(AppConfigManager.getVersionCode());
                        // A device token now exists, so the version fetch and the pending referrer
                        // upload can run.
                        AppConfigManager.this.fetchProfile();
                        AppConfigManager.this.syncProfile();
                        // Cleared only on success. Every failure path leaves the flag set, so a
                        // later sync still treats the device info as stale.
                        AppSettings.getInstance().setDeviceInfoForceUpdate(false);
                    } else if (apiResponse.code() == 401) {
                        AppSettings.getInstance().setDeviceToken(null);
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncState = SyncState.Ready;
                        AppConfigManager.this.syncIfNeeded(true);
                    } else if (apiResponse.code() == 426) {
                        // 426 records a required update through saveUpdateConfig, passing the
                        // current version code plus 10. Every request in this class handles 426
                        // with this same call.
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 406) {
                        // 406 clears only the key. The device token survives, so createDeviceInfo
                        // still sends the old device id during the new key exchange.
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncState = SyncState.Ready;
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception ignored) {
                }
                // Reached on every response, including error codes and a body that fails to parse.
                AppConfigManager.this.syncState = SyncState.Ready;
            }
        });
    }

    /**
     * Called only from requestSession, which sets the state to Ready just before, so the check
     * passes in that path. The task's own onPreExecute then marks it Requesting.
     */
    private void startKeyExchange(DeviceInfo deviceInfo) {
        if (this.syncState.equals(SyncState.Ready)) {
            // The String parameters are ignored by the task.
            new KeyExchangeTask(deviceInfo).execute(new String[0]);
        }
    }

    /**
     * Needs a device token, a stored referrer and no upload already running.
     */
    private void syncProfile() {
        if (this.profileState.equals(SyncState.Requesting) || AppSettings.getInstance().getDeviceToken() == null || AppSettings.getInstance().getReferrerInfo() == null) {
            return;
        }
        AuthToken authToken = AppSettings.getInstance().getReferrerInfo();
        // The token is set on the object AppSettings returned, which is then posted as the
        // payload.
        authToken.setToken(AppSettings.getInstance().getDeviceToken());
        this.profileState = SyncState.Requesting;
        ApiClient.postPayload(authToken, ApiClient.getDataRecordPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                AppConfigManager.this.profileState = SyncState.Ready;
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }

            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        // Clearing this flag stops trackInstallReferrer from uploading the
                        // referrer again on later starts.
                        AppSettings.getInstance().setInstallReferrerForceUpdate(false);
                    } else if (apiResponse.code() == 426) {
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 406) {
                        AppSettings.getInstance().setKey(null);
                        // The profile state is still Requesting here and is reset just below.
                        // syncIfNeeded only starts a sync thread, so it does not depend on that
                        // state.
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception ignored) {
                }
                AppConfigManager.this.profileState = SyncState.Ready;
            }
        });
    }

    /**
     * Starts a new thread on every call with no de-duplication. Overlap is prevented later by the
     * syncState checks in requestSession and sendRegistration.
     */
    private void startSyncThread() {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AppConfigManager.this.syncWithServer();
            }
        }).start();
    }

    /**
     * Compares the versions fetchProfile stored with local ones. The ad version is checked against
     * ConsentManager's, and any difference triggers a fetch. The app config also refetches on any
     * difference. Strings refetch only when the server version is nonzero and greater: server 5
     * with local 3 fetches, while server 0 never does.
     */
    private void checkPendingUpdates() {
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings.getServerAdConfigVersion() != ConsentManager.getInstance().getAdConfigVersion()) {
            fetchAdConfig();
        }
        if (appSettings.getServerAppConfigVersion() != appSettings.getAppConfigVersion()) {
            fetchAppConfig();
        }
        if (appSettings.getServerStringConfigVersion() != 0 && appSettings.getServerStringConfigVersion() > appSettings.getStringConfigVersion()) {
            fetchLocaleStrings(false);
        }
    }

    /**
     * Reads the integer versionCode of this package, or 0 if the package manager cannot find it.
     */
    public static int getVersionCode() {
        try {
            return AkaApplication.getApplicationLoader().getPackageManager().getPackageInfo(AkaApplication.getApplicationLoader().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            return 0;
        }
    }

    /**
     * Any failure returns the fixed fallback name instead of null.
     */
    public static String getVersionName() {
        try {
            return AkaApplication.getApplicationLoader().getPackageManager().getPackageInfo(AkaApplication.getApplicationLoader().getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            return "1.0.5";
        }
    }

    /**
     * "SHA" selects SHA-1. With several signatures their Base64 digests are joined in order, each
     * ending in the newline that Base64.DEFAULT adds. On failure the digests computed so far are
     * returned, or an empty string.
     */
    public static String getSignatureHash() {
        String hash = "";
        try {
            for (Signature signature : AkaApplication.getApplicationLoader().getPackageManager().getPackageInfo(AkaApplication.getApplicationLoader().getPackageName(), PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                hash = hash + Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
            }
            return hash;
        } catch (Exception ignored) {
            return hash;
        }
    }

    public static float getScreenDensity() {
        // The display scale factor, for example 2.0 where one dp is two pixels.
        return AkaApplication.getApplicationLoader().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns (0, 0) when the window manager or default display is unavailable, and
     * createDeviceInfo then reports a zero screen size.
     */
    private static Point getScreenSize() {
        Display defaultDisplay;
        Point point = new Point();
        WindowManager windowManager = (WindowManager) AkaApplication.getApplicationLoader().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && (defaultDisplay = windowManager.getDefaultDisplay()) != null) {
            defaultDisplay.getSize(point);
        }
        return point;
    }

    /**
     * Builds the registration payload from build properties, screen metrics, the app version, the
     * push token, the stored device token (null before the first registration), the beta flag and
     * the carrier. The package-name check may end the process before this returns.
     */
    public static DeviceInfo createDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT + "");
        deviceInfo.setOs(1);
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        Point screenSize = getScreenSize();
        // In other orientations x and y are swapped, so height and width are always reported in
        // portrait terms.
        if (AkaApplication.getApplicationLoader().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: a 1080x2340 screen held in landscape reports x = 2340 and y = 1080, and the
            // else branch turns that back into height 2340 and width 1080.
            deviceInfo.setHeight(screenSize.y);
            deviceInfo.setWidth(screenSize.x);
        } else {
            deviceInfo.setHeight(screenSize.x);
            deviceInfo.setWidth(screenSize.y);
        }
        deviceInfo.setScreenDensity(getScreenDensity());
        deviceInfo.setAppVersion(getVersionName());
        deviceInfo.setVersionCode(getVersionCode());
        deviceInfo.setPushToken(SharedConfig.pushString);
        deviceInfo.setDeviceId(AppSettings.getInstance().getDeviceToken());
        deviceInfo.setBeta(BuildVars.isBeta());
        deviceInfo.setFirstVersion(BuildVars.FIRST_VERSION);
        try {
            // Terminate when running under a foreign package name
            if (!AkaApplication.getApplicationLoader().getPackageName().contains("aka.me")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception ignored) {
        }
        try {
            // The network operator name. If the service is missing or the call throws, the
            // exception is swallowed and the carrier stays unset.
            deviceInfo.setCarrier(((TelephonyManager) AkaApplication.getApplicationLoader().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        } catch (Exception ignored) {
        }
        return deviceInfo;
    }

    /**
     * forceCheck is passed unchanged to LocaleController once the new hash list is stored. Without
     * a device token nothing is requested.
     */
    public void fetchLocaleStrings(final boolean forceCheck) {
        AuthToken authToken = new AuthToken();
        authToken.setToken(AppSettings.getInstance().getDeviceToken());
        if (authToken.getToken() == null) {
            return;
        }
        ApiClient.postPayload(authToken, ApiClient.getConfStringPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        // Decryption and parsing run on a new thread, so the body is read there
                        // rather than in the callback.
                        new Thread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                processResponse(apiResponse, forceCheck);
                            }
                        }).start();
                    } else if (apiResponse.code() == 426) {
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 401) {
                        AppSettings.getInstance().setDeviceToken(null);
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    } else if (apiResponse.code() == 406) {
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Stores the hash list and version before asking LocaleController to check the string
            // file. Storing the version makes checkPendingUpdates stop refetching once the local
            // version catches up. A null parse result changes nothing.
            private static void processResponse(retrofit2.Response<ResponseBody> apiResponse, boolean forceCheck) {
                try {
                    StringHashConfig stringHashConfig = new Gson().fromJson(CipherHelper.getInstance().decryptString(apiResponse.body().string()), StringHashConfig.class);
                    if (stringHashConfig == null) {
                        return;
                    }
                    AppSettings appSettings = AppSettings.getInstance();
                    appSettings.setRemoteStringHashList(stringHashConfig.getStringHashes());
                    appSettings.setStringConfigVersion(stringHashConfig.getVersion());
                    appSettings.setForceGetRemoteString(true);
                    LocaleController.getInstance().checkAkaStringFile(true, forceCheck);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }
        });
    }

    /**
     * Synchronized, so decisions from overlapping callbacks run one at a time. The light path
     * applies only when the call is not forced, the version code is unchanged and no forced update
     * is pending. It refetches versions when a refetch is flagged or the period has passed (with a
     * 3600000 ms period, a timestamp two hours old refetches); otherwise it runs
     * checkPendingUpdates. Any other case flags the device info and starts a full sync.
     */
    public synchronized void syncIfNeeded(boolean force) {
        AppSettings appSettings = AppSettings.getInstance();
        if (!force && appSettings.getLastAppVersionCode() == getVersionCode() && !appSettings.isForceUpdateEnable()) {
            if (appSettings.isDeviceConfigurationForceUpdate()) {
                fetchProfile();
            } else if (System.currentTimeMillis() - appSettings.getDeviceConfigTimestamp() > appSettings.getDeviceConfigPeriod()) {
                fetchProfile();
            } else {
                checkPendingUpdates();
            }
        } else {
            appSettings.setDeviceInfoForceUpdate(true);
            startSyncThread();
        }
    }

    /**
     * Only the call's success matters. Any response, even an error code, leads to the key
     * exchange.
     */
    public void requestSession() {
        if (this.syncState.equals(SyncState.Requesting)) {
            return;
        }
        this.syncState = SyncState.Requesting;
        ApiClient.fetchDefaultConfig().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                AppConfigManager.this.syncState = SyncState.Ready;
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }

            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    // Reset before startKeyExchange, which runs only while the state is Ready. An
                    // exception from createDeviceInfo is swallowed and leaves the state Ready.
                    AppConfigManager.this.syncState = SyncState.Ready;
                    AppConfigManager.this.startKeyExchange(AppConfigManager.createDeviceInfo());
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Fetches the in-app ad config. It runs when the ad config version the server announced differs
     * from the stored one.
     */
    public void fetchAdConfig() {
        // Without a device token there is nothing to authenticate with, so no request is made.
        AuthToken authToken = new AuthToken();
        authToken.setToken(AppSettings.getInstance().getDeviceToken());
        if (authToken.getToken() == null) {
            return;
        }
        ApiClient.postPayload(authToken, ApiClient.getConfAdPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        new Thread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                processResponse(apiResponse);
                            }
                        }).start();
                    } else if (apiResponse.code() == 426) {
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 401) {
                        AppSettings.getInstance().setDeviceToken(null);
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    } else if (apiResponse.code() == 406) {
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            private static void processResponse(retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    AdConfigResponse adConfigResponse = new Gson().fromJson(CipherHelper.getInstance().decryptString(apiResponse.body().string()), AdConfigResponse.class);
                    // The consent refresh is posted to the UI thread, because this method runs on
                    // the worker thread started in onResponse.
                    AppSettings.getInstance().setInAppAdConfig(adConfigResponse);
                    AndroidUtilities.runOnUIThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ConsentManager.getInstance().refreshConsent(false, null);
                        }
                    });
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }
        });
    }

    /**
     * Fetches the app config, which carries update, proxy and app-id settings. It follows the same
     * token check and response-code handling as the other config fetches.
     */
    public void fetchAppConfig() {
        AuthToken authToken = new AuthToken();
        authToken.setToken(AppSettings.getInstance().getDeviceToken());
        if (authToken.getToken() == null) {
            return;
        }
        ApiClient.postPayload(authToken, ApiClient.getConfAppPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        new Thread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                processResponse(apiResponse);
                            }
                        }).start();
                    } else if (apiResponse.code() == 426) {
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 401) {
                        AppSettings.getInstance().setDeviceToken(null);
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    } else if (apiResponse.code() == 406) {
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Applies each section only when it is present. The app config version is stored last,
            // so an exception partway through leaves the old version in place and
            // checkPendingUpdates asks again next time.
            private static void processResponse(retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    ServerConfig serverConfig = new Gson().fromJson(CipherHelper.getInstance().decryptString(apiResponse.body().string()), ServerConfig.class);
                    if (serverConfig == null) {
                        return;
                    }
                    AppSettings appSettings = AppSettings.getInstance();
                    if (serverConfig.getUpdateInfo() != null) {
                        // An update URL is saved only when it is non-empty. The enable flag is
                        // saved through a separate call, so either can be stored without the
                        // other.
                        if (serverConfig.getUpdateInfo().getUpdateUrl() != null && serverConfig.getUpdateInfo().getUpdateUrl().length() > 0) {
                            appSettings.saveUpdateConfig(serverConfig.getUpdateInfo().getUpdateUrl(), serverConfig.getUpdateInfo().getUpdatePackageName(), false, 0L, false, 0L);
                        }
                        if (serverConfig.getUpdateInfo().isUpdateEnable()) {
                            appSettings.saveUpdateConfig(null, null, true, AppConfigManager.getVersionCode() + 10, false, 0L);
                        }
                    }
                    if (serverConfig.getProxyInfo() != null) {
                        appSettings.setFilterForceUpdate(serverConfig.getProxyInfo().isSkEnable());
                        // When the filter is switched off, the promotion settings are replaced
                        // with an empty FilterState. ProxyController for account 0 is then told
                        // the config changed.
                        if (!serverConfig.getProxyInfo().isSkEnable()) {
                            appSettings.setPromotionSettings(new FilterState());
                        }
                        appSettings.setDisableRequest(serverConfig.getProxyInfo().isDisableRequest());
                        ProxyController.getInstance(0).onConfigChanged();
                    }
                    if (serverConfig.getHashInfo() != null) {
                        if (serverConfig.getHashInfo().getAppId() != 0) {
                            // An app id of 0 leaves the current id and hash untouched. Otherwise
                            // each assignment updates the BuildVars field in memory and passes the
                            // same value on to AppSettings for storage.
                            appSettings.setTelegramAppIdV4(BuildVars.APP_ID = serverConfig.getHashInfo().getAppId());
                            appSettings.setTelegramAppHashV4(BuildVars.APP_HASH = serverConfig.getHashInfo().getAppHash());
                        }
                        appSettings.setShowJoinChannelDialog(serverConfig.getHashInfo().isShowDialog());
                        appSettings.setJoinChannelErrorMessages(serverConfig.getHashInfo().getErrorMessages());
                    }
                    appSettings.setAppConfigVersion(serverConfig.getVersion());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }
        });
    }

    /**
     * Throttled: this returns while a box request is in flight or less than 600000 ms (ten
     * minutes) have passed since the last one. A call nine minutes after the last request does
     * nothing.
     */
    public void fetchBoxData() {
        if (this.boxState.equals(SyncState.Requesting) || System.currentTimeMillis() < AppSettings.getInstance().getLastBoxRequest() + 600000L) {
            return;
        }
        try {
            boxUrl = CipherHelper.getInstance().decryptWithDeviceKey(AppSettings.getInstance().getBValue());
        } catch (Exception ignored) {
        }
        if (boxUrl == null) {
            return;
        }
        Request request = new Request.Builder().url(boxUrl).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("getBoxData", null);
        this.boxState = SyncState.Requesting;
        // Stamped before the response arrives, so failed attempts also start the ten-minute wait.
        AppSettings.getInstance().setLastBoxRequest(System.currentTimeMillis());
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException exception) {
                AppConfigManager.this.boxState = SyncState.Ready;
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    AppConfigManager.this.boxState = SyncState.Ready;
                    return;
                }
                try {
                    // Only the first line of the body is read. It replaces the stored S value when
                    // present, and an empty body keeps the old value.
                    String readLine = new BufferedReader(new InputStreamReader(response.body().byteStream())).readLine();
                    if (readLine != null) {
                        AppSettings.getInstance().setSValue(readLine);
                    }
                    // The REST client is reset after the S value is stored and before the sync
                    // below starts.
                    RestClient.reset();
                    // Forces a full re-registration when the stored registration id differs from
                    // the current push string. Otherwise it takes the light path.
                    AppConfigManager.this.syncIfNeeded(!AppSettings.getInstance().getRegId().equals(SharedConfig.pushString));
                    ProxyController.getInstance(0).refreshProxy();
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("successGetBoxData", null);
                } catch (Exception ignored) {
                }
                // Runs after both success and a swallowed exception, so the body is closed and the
                // state freed in either case.
                response.close();
                AppConfigManager.this.boxState = SyncState.Ready;
            }
        });
    }

    /**
     * Fetches the refresh period and the server versions of the ad, app and string configs.
     */
    public void fetchProfile() {
        AuthToken authToken = new AuthToken();
        authToken.setToken(AppSettings.getInstance().getDeviceToken());
        if (authToken.getToken() == null) {
            return;
        }
        // Set before the request and cleared only after a successful parse. Any failure leaves it
        // set, which makes the next light-path syncIfNeeded refetch regardless of the period.
        AppSettings.getInstance().setDeviceConfigurationForceUpdate(true);
        ApiClient.postPayload(authToken, ApiClient.getConfVersionsPath()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public void onResponse(retrofit2.Call<ResponseBody> call, final retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    if (apiResponse.isSuccessful()) {
                        new Thread(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                processResponse(apiResponse);
                            }
                        }).start();
                    } else if (apiResponse.code() == 426) {
                        AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                    } else if (apiResponse.code() == 401) {
                        AppSettings.getInstance().setDeviceToken(null);
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    } else if (apiResponse.code() == 406) {
                        AppSettings.getInstance().setKey(null);
                        AppConfigManager.this.syncIfNeeded(true);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            private void processResponse(retrofit2.Response<ResponseBody> apiResponse) {
                try {
                    AdPeriodConfig adPeriodConfig = new Gson().fromJson(CipherHelper.getInstance().decryptString(apiResponse.body().string()), AdPeriodConfig.class);
                    if (adPeriodConfig == null) {
                        return;
                    }
                    AppSettings appSettings = AppSettings.getInstance();
                    appSettings.setDeviceConfigPeriod(adPeriodConfig.getPeriod());
                    appSettings.setServerAdConfigVersion(adPeriodConfig.getAdConfigVersion());
                    appSettings.setServerAppConfigVersion(adPeriodConfig.getAppConfigVersion());
                    appSettings.setServerStringConfigVersion(adPeriodConfig.getStringConfigVersion());
                    // Runs as soon as the new server versions are stored, before the flag is
                    // cleared and the timestamp updated.
                    AppConfigManager.this.checkPendingUpdates();
                    appSettings.setDeviceConfigurationForceUpdate(false);
                    // syncIfNeeded measures the refresh period from this timestamp.
                    appSettings.setDeviceConfigTimestamp(System.currentTimeMillis());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override // retrofit2.Callback
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    return;
                }
                AppConfigManager.this.fetchBoxData();
            }
        });
    }

    /**
     * The public key is fetched in the background. onPostExecute then makes a random 256-bit AES
     * key, encrypts it with that public key and posts the device info with both. It decrypts the
     * reply with the same AES key and stores the device token, the registration id, its own key
     * and the key the server returned.
     */
    class KeyExchangeTask extends AsyncTask<String, Void, PublicKey> {
        private DeviceInfo deviceInfo;

        public KeyExchangeTask(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks the registration chain busy while the public key is fetched.
            if (AppConfigManager.this.syncState.equals(SyncState.Requesting)) {
                return;
            }
            AppConfigManager.this.syncState = SyncState.Requesting;
        }

        @Override // android.os.AsyncTask
        protected PublicKey doInBackground(String... params) {
            try {
                return CipherHelper.fetchPublicKey();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                AppConfigManager.this.syncState = SyncState.Ready;
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(PublicKey publicKey) {
            // This shares retryAfter and retryExponent with sendRegistration but waits 2^n seconds
            // rather than 2^n - 1: exponent 1 gives 2 s, 2 gives 4 s, and from 8 on 256 s.
            if (System.currentTimeMillis() < AppConfigManager.this.retryAfter) {
                AppConfigManager.this.syncState = SyncState.Ready;
                return;
            }
            // Set before the attempt and cleared only after success, so a failed exchange still
            // marks the device info as stale.
            AppSettings.getInstance().setDeviceInfoForceUpdate(true);
            AppConfigManager.this.retryAfter = System.currentTimeMillis() + (((long) Math.pow(2.0d, AppConfigManager.this.retryExponent)) * 1000);
            if (AppConfigManager.this.retryExponent < 8) {
                AppConfigManager.this.retryExponent++;
            }
            final SecretKey secretKey;
            final String encodedKey;
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                secretKey = keyGenerator.generateKey();
                // Newlines are stripped from the Base64 text so that the key stored by setMyKey
                // after success fits on one line.
                encodedKey = Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT).replace("\n", "");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                AppConfigManager.this.syncState = SyncState.Ready;
                return;
            }
            String encryptedKey;
            try {
                // Only the RSA-encrypted form of the AES key is sent as text. The raw key bytes go
                // to postPayloadWithKey to encrypt the payload.
                encryptedKey = CipherHelper.rsaEncrypt(publicKey, secretKey.getEncoded());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                AppConfigManager.this.syncState = SyncState.Ready;
                return;
            }
            ApiClient.postPayloadWithKey(this.deviceInfo, secretKey.getEncoded(), encryptedKey, ApiClient.getAuthDevicePath()).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override // retrofit2.Callback
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
                    AppConfigManager.this.syncState = SyncState.Ready;
                }

                @Override // retrofit2.Callback
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> apiResponse) {
                    try {
                        if (apiResponse.isSuccessful()) {
                            DeviceInfo result;
                            try {
                                // The reply is encrypted with the AES key just generated, so it is
                                // decrypted with decryptStringWithKey and not with the stored key.
                                result = new Gson().fromJson(CipherHelper.getInstance().decryptStringWithKey(apiResponse.body().string(), secretKey.getEncoded()), DeviceInfo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppConfigManager.this.syncState = SyncState.Ready;
                                return;
                            }
                            AppSettings.getInstance().setDeviceToken(result.getDeviceId());
                            AppSettings.getInstance().setRegId(result.getPushToken());
                            AppSettings.getInstance().setMyKey(encodedKey);
                            // Storing the server key makes the next syncWithServer take the
                            // sendRegistration path instead of a new key exchange.
                            AppSettings.getInstance().setKey(result.getKey());
                            if (AppSettings.getInstance().getLastAppVersionCode() != AppConfigManager.getVersionCode()) {
                                for (int i = 0; i < AkaApplication.MAX_ACCOUNT_COUNT; i++) {
                                    if (UserConfig.getInstance(i) != null) {
                                        ConfigSyncManager.getInstance(i).fetchConfig();
                                    }
                                }
                            }
                            AppSettings.getInstance().setLastAppVersionCode(AppConfigManager.getVersionCode());
                            AppConfigManager.this.fetchProfile();
                            AppConfigManager.this.syncProfile();
                            AppSettings.getInstance().setDeviceInfoForceUpdate(false);
                            ProxyController.getInstance(0).onConfigChanged();
                        } else if (apiResponse.code() == 426) {
                            AppSettings.getInstance().saveUpdateConfig(null, null, false, 0L, true, AppConfigManager.getVersionCode() + 10);
                        } else if (apiResponse.code() == 401) {
                            AppSettings.getInstance().setDeviceToken(null);
                            AppSettings.getInstance().setKey(null);
                            AppConfigManager.this.syncState = SyncState.Ready;
                            AppConfigManager.this.syncIfNeeded(true);
                        }
                    } catch (Exception ignored) {
                    }
                    AppConfigManager.this.syncState = SyncState.Ready;
                }
            });
        }
    }
}
