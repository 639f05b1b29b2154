/*
 * Each instance wraps one SharedPreferences file and gives typed getters and setters over fixed
 * keys. The device-wide file and each account file are separate, so a key written through one
 * instance is not seen by another; clearUiSettingsKeepPasscode is the one method that writes to
 * both. Every write goes through put, or through an editor that ends in apply. Getters return a
 * fixed default when the key is absent: 0, false or null for most keys, and true for a few
 * toggles.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.pritator.Models.AdConfigResponse;
import com.pritator.Models.ErrorMessage;
import com.pritator.Models.FilterState;
import com.pritator.Models.ReferrerInfo;
import com.pritator.Models.RemoteStringHash;

import java.util.ArrayList;

import consent.ConsentManager;

/**
 * The app's stored settings, kept in SharedPreferences: getInstance() holds the device-wide ones,
 * getInstance(account) those of one account slot (0 to 4). Objects are stored as JSON.
 *
 * The base URL (sValue), the box URL (bValue) and the inner key that opens them are settings too:
 * nothing in the code names them; they are stored before the app talks to its server.
 */
public class AppSettings {

    /**
     * Device-wide instance, created on first use and backed by the file aka_settings.
     */
    private static volatile AppSettings instance;
    /**
     * Per-account instances indexed by slot; slot 2, for example, uses the file aka_settings_2.
     */
    private static volatile AppSettings[] accounts = new AppSettings[AkaApplication.MAX_ACCOUNT_COUNT];

    private final SharedPreferences prefs;

    private AppSettings(String name) {
        // MODE_PRIVATE limits the file to this app's own user id.
        prefs = AkaApplication.getApplicationLoader().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        // The first read skips the lock once the object exists; the second read under the lock
        // stops two threads from opening two wrappers.
        AppSettings local = instance;
        if (local == null) {
            synchronized (AppSettings.class) {
                local = instance;
                if (local == null) {
                    instance = local = new AppSettings("aka_settings");
                }
            }
        }
        return local;
    }

    /** Settings of one account; account must be 0 to 4. */
    public static AppSettings getInstance(int account) {
        // An index beyond the array throws ArrayIndexOutOfBoundsException rather than creating a
        // new file.
        AppSettings local = accounts[account];
        if (local == null) {
            synchronized (AppSettings.class) {
                local = accounts[account];
                if (local == null) {
                    accounts[account] = local = new AppSettings("aka_settings_" + account);
                }
            }
        }
        return local;
    }

    /**
     * Picks the editor call by runtime type. Null removes the key, so the getter falls back to its
     * default. String, Boolean, Integer and Long are stored natively. Anything else, such as a
     * model object or a list, is written as Gson JSON and must be read back through getJson. A
     * Long stored here must be read with getLong; reading it with getInt throws
     * ClassCastException.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right afterwards already sees the new value.
        editor.apply();
    }

    /**
     * Returns null when the key is absent. The class passed in must match the type that put
     * serialized, for example ReferrerInfo for referrer_info.
     */
    private <T> T getJson(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    // server address and keys

    public String getSValue() {
        // Null until a value has been stored; the same holds for the box URL, the inner key and
        // the session key below.
        return prefs.getString("s_value", null);
    }

    public void setSValue(String value) {
        put("s_value", value);
    }

    public String getBValue() {
        return prefs.getString("b_value", null);
    }

    public String getInnerKey() {
        return prefs.getString("inner_key", null);
    }

    public String getKey() {
        return prefs.getString("key", null);
    }

    public void setKey(String key) {
        put("key", key);
    }

    /** The stored session key, Base64 as the server sends it; null without one. */
    public byte[] getKeyBytes() {
        String key = getKey();
        // Base64.DEFAULT tolerates line breaks in the stored text; input that is not valid Base64
        // throws IllegalArgumentException to the caller.
        return key == null ? null : Base64.decode(key, Base64.DEFAULT);
    }

    public void setMyKey(String key) {
        put("my_key", key);
    }

    /**
     * Device token and registration id both read null until their setters have run once.
     */
    public String getDeviceToken() {
        return prefs.getString("device_token", null);
    }

    public void setDeviceToken(String token) {
        put("device_token", token);
    }

    public String getRegId() {
        return prefs.getString("reg_id", null);
    }

    public void setRegId(String regId) {
        put("reg_id", regId);
    }

    /**
     * Stored as a long and 0 until setLastBoxRequest has been called.
     */
    public long getLastBoxRequest() {
        return prefs.getLong("last_box_request", 0L);
    }

    public void setLastBoxRequest(long time) {
        put("last_box_request", time);
    }

    // registration

    public int getLastAppVersionCode() {
        // Reads 0 on a fresh install, before any version code has been written.
        return prefs.getInt("last_app_version_code", 0);
    }

    public void setLastAppVersionCode(int versionCode) {
        put("last_app_version_code", versionCode);
    }

    public void setDeviceInfoForceUpdate(boolean force) {
        put("device_info_force_update", force);
    }

    /**
     * Read back as JSON into ReferrerInfo; null until set.
     */
    public ReferrerInfo getReferrerInfo() {
        return getJson("referrer_info", ReferrerInfo.class);
    }

    public void setReferrerInfo(ReferrerInfo info) {
        put("referrer_info", info);
    }

    public boolean isInstallReferrerForceUpdate() {
        return prefs.getBoolean("install_referrer_force_update", false);
    }

    public void setInstallReferrerForceUpdate(boolean force) {
        put("install_referrer_force_update", force);
    }

    // update prompt

    /**
     * Stores what the update prompt reads: a null url or package name keeps the stored one; the
     * optional update (flag and version code) and the forced one are always replaced.
     */
    public void saveUpdateConfig(String url, String packageName, boolean updateEnable, long updateVersionCode,
                                 boolean forceUpdateEnable, long forceUpdateVersionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        if (url != null) {
            editor.putString("update_url", url);
        }
        if (packageName != null) {
            editor.putString("update_package_name", packageName);
        }
        // All four values go into one editor, so once apply has run a reader never sees a new flag
        // paired with an old version code.
        editor.putBoolean("update_enable", updateEnable)
                .putLong("update_version_code", updateVersionCode)
                .putBoolean("force_update_enable", forceUpdateEnable)
                .putLong("force_update_version_code", forceUpdateVersionCode)
                .apply();
    }

    public boolean isForceUpdateEnable() {
        return prefs.getBoolean("force_update_enable", false);
    }

    /**
     * Autoboxed from getLong, so it is never null; 0 when nothing is stored.
     */
    public Long getForceUpdateVersionCode() {
        return prefs.getLong("force_update_version_code", 0L);
    }

    public boolean isUpdateEnable() {
        return prefs.getBoolean("update_enable", false);
    }

    public long getUpdateVersionCode() {
        return prefs.getLong("update_version_code", 0L);
    }

    public String getUpdateUrl() {
        return prefs.getString("update_url", null);
    }

    public String getUpdatePackageName() {
        return prefs.getString("update_package_name", null);
    }

    /** When the optional update prompt was last shown. */
    public long getShowTime() {
        return prefs.getLong("update_show_time", 0L);
    }

    public void setShowTime(long time) {
        put("update_show_time", time);
    }

    // profile: config versions and period

    public boolean isDeviceConfigurationForceUpdate() {
        return prefs.getBoolean("device_configuration_force_update", false);
    }

    public void setDeviceConfigurationForceUpdate(boolean force) {
        put("device_configuration_force_update", force);
    }

    /**
     * Reads 0 until setDeviceConfigTimestamp has run; the period below also starts at 0.
     */
    public long getDeviceConfigTimestamp() {
        return prefs.getLong("device_config_timestamp", 0L);
    }

    public void setDeviceConfigTimestamp(long time) {
        put("device_config_timestamp", time);
    }

    public long getDeviceConfigPeriod() {
        return prefs.getLong("device_config_period", 0L);
    }

    public void setDeviceConfigPeriod(long period) {
        put("device_config_period", period);
    }

    /** The ad config version the server announced; set by setServerAdConfigVersion. */
    public int getServerAdConfigVersion() {
        return prefs.getInt("server_ad_config_version", 0);
    }

    public void setServerAdConfigVersion(int version) {
        put("server_ad_config_version", version);
    }

    /**
     * Each config kind keeps two counters under different keys, the server_ one and the plain one.
     * Both read 0 until they are first set.
     */
    public int getServerAppConfigVersion() {
        return prefs.getInt("server_app_config_version", 0);
    }

    public void setServerAppConfigVersion(int version) {
        put("server_app_config_version", version);
    }

    public int getAppConfigVersion() {
        return prefs.getInt("app_config_version", 0);
    }

    public void setAppConfigVersion(int version) {
        put("app_config_version", version);
    }

    public int getServerStringConfigVersion() {
        return prefs.getInt("server_string_config_version", 0);
    }

    public void setServerStringConfigVersion(int version) {
        put("server_string_config_version", version);
    }

    public int getStringConfigVersion() {
        return prefs.getInt("string_config_version", 0);
    }

    public void setStringConfigVersion(int version) {
        put("string_config_version", version);
    }

    // fetched configs

    public void setRemoteStringHashList(ArrayList<RemoteStringHash> hashes) {
        // A list matches none of the native types in put, so it is stored as JSON.
        put("remote_string_hash_list", hashes);
    }

    public void setForceGetRemoteString(boolean force) {
        put("force_get_remote_string", force);
    }

    /**
     * Null until a config has been stored; the object is parsed anew from JSON on every call.
     */
    public AdConfigResponse getInAppAdConfig() {
        return getJson("in_app_ad_config", AdConfigResponse.class);
    }

    public void setInAppAdConfig(AdConfigResponse config) {
        put("in_app_ad_config", config);
    }

    /** Ads may be requested only with consent (ConsentManager). */
    public boolean isCanRequestAd() {
        // Nothing is stored in this file; the answer comes from ConsentManager on each call, so it
        // follows consent changes without a setter.
        return ConsentManager.getInstance().isConsentGiven();
    }

    /** When the last full-screen ad among the stories was shown. */
    public long getLastShowFullScreenNativeTime() {
        return prefs.getLong("last_show_full_screen_native_time", 0L);
    }

    public void setLastShowFullScreenNativeTime(long time) {
        put("last_show_full_screen_native_time", time);
    }

    /** Stories seen since that ad. */
    public int getStoryIntervalCount() {
        return prefs.getInt("story_interval_count", 0);
    }

    public void setStoryIntervalCount(int count) {
        put("story_interval_count", count);
    }

    /** Users whose stories were seen since that ad. */
    public int getUserIntervalCount() {
        return prefs.getInt("user_interval_count", 0);
    }

    public void setUserIntervalCount(int count) {
        put("user_interval_count", count);
    }

    public boolean isFilterForceUpdate() {
        return prefs.getBoolean("filter_force_update", false);
    }

    public void setFilterForceUpdate(boolean force) {
        put("filter_force_update", force);
    }

    public void setPromotionSettings(FilterState state) {
        put("promotion_settings", state);
    }

    public boolean isDisableRequest() {
        return prefs.getBoolean("disable_request", false);
    }

    public void setDisableRequest(boolean disable) {
        put("disable_request", disable);
    }

    public void setTelegramAppIdV4(int appId) {
        put("telegram_app_id_v4", appId);
    }

    public void setTelegramAppHashV4(String appHash) {
        put("telegram_app_hash_v4", appHash);
    }

    public void setShowJoinChannelDialog(boolean show) {
        put("show_join_channel_dialog", show);
    }

    public void setJoinChannelErrorMessages(ArrayList<ErrorMessage> messages) {
        put("join_channel_error_messages", messages);
    }

    // ui

    /** The index of the chosen font in AndroidUtilities.fontFileList. */
    public int getFontNames() {
        return prefs.getInt("font_index", 0);
    }

    public void setFontNames(int index) {
        put("font_index", index);
    }

    /**
     * This toggle and the one below default to true when the key is absent, unlike most flags
     * here.
     */
    public boolean isShowFolderIcon() {
        return prefs.getBoolean("show_folder_icon", true);
    }

    public boolean isFolderOnTop() {
        return prefs.getBoolean("folder_on_top", true);
    }

    // per account

    /** The account's user token from the server (ConfigSyncManager). */
    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * Keys that clearUiSettingsKeepPasscode removes; a new screen toggle must be added here to be
     * reset too. hiden_chats_passcode is not in the list, so the passcode survives the reset.
     */
    private static final String[] UI_SETTINGS = {"persian_date", "gif_enable", "sticker_enable", "voice_enable",
            "gif_as_video", "invisible_icon_enable", "aka_proxy_icon_enable", "gif_full_screen", "open_profile_enable",
            "save_edited_messages", "save_deleted_messages"};

    public boolean isPersianDate() {
        return prefs.getBoolean("persian_date", false);
    }

    public void setPersianDate(boolean on) {
        put("persian_date", on);
    }

    public boolean isGifEnable() {
        return prefs.getBoolean("gif_enable", false);
    }

    public void setGifEnable(boolean on) {
        put("gif_enable", on);
    }

    public boolean isStickerEnable() {
        return prefs.getBoolean("sticker_enable", false);
    }

    public void setStickerEnable(boolean on) {
        put("sticker_enable", on);
    }

    public boolean isVoiceEnable() {
        return prefs.getBoolean("voice_enable", false);
    }

    public void setVoiceEnable(boolean on) {
        put("voice_enable", on);
    }

    public boolean isGifAsVideo() {
        return prefs.getBoolean("gif_as_video", false);
    }

    public void setGifAsVideo(boolean on) {
        put("gif_as_video", on);
    }

    public boolean isInvisibleIconEnable() {
        return prefs.getBoolean("invisible_icon_enable", false);
    }

    public void setInvisibleIconEnable(boolean on) {
        put("invisible_icon_enable", on);
    }

    public boolean isAkaProxyIconEnable() {
        // Defaults to true, so the reset's removal of this key turns the icon back on.
        return prefs.getBoolean("aka_proxy_icon_enable", true);
    }

    public void setAkaProxyIconEnable(boolean on) {
        put("aka_proxy_icon_enable", on);
    }

    public boolean isGifFullScreen() {
        return prefs.getBoolean("gif_full_screen", false);
    }

    public void setGifFullScreen(boolean on) {
        put("gif_full_screen", on);
    }

    public boolean isOpenProfileEnable() {
        return prefs.getBoolean("open_profile_enable", false);
    }

    public void setOpenProfileEnable(boolean on) {
        put("open_profile_enable", on);
    }

    public boolean shouldSaveEditedMessages() {
        return prefs.getBoolean("save_edited_messages", false);
    }

    public void setFilterSaveEditedMessages(boolean on) {
        put("save_edited_messages", on);
    }

    public boolean shouldSaveDeletedMessages() {
        return prefs.getBoolean("save_deleted_messages", false);
    }

    public void setFilterSaveDeletedMessages(boolean on) {
        put("save_deleted_messages", on);
    }

    /** The passcode of the hidden chats, set by the host's passcode screen; empty without one. */
    public String getHidenChatsPasscode() {
        return prefs.getString("hiden_chats_passcode", "");
    }

    // features the server turns on for the account
    public boolean isInvisibleFeatureEnable() {
        return prefs.getBoolean("invisible_feature_enable", false);
    }

    public boolean isFilterShowEditedMessageFeature() {
        return prefs.getBoolean("show_edited_message_feature", false);
    }

    public boolean isFilterShowDeletedMessageFeature() {
        return prefs.getBoolean("show_deleted_message_feature", false);
    }

    /** Puts the account's screen toggles and the font back to their defaults; the passcode stays. */
    public void clearUiSettingsKeepPasscode() {
        SharedPreferences.Editor editor = prefs.edit();
        // The keys are removed rather than set to false, so each getter falls back to its own
        // default; for example, aka_proxy_icon_enable comes back true.
        for (String key : UI_SETTINGS) {
            editor.remove(key);
        }
        // A single apply for all removals, so the toggles reset together.
        editor.apply();
        // The font index lives in the device-wide file, not in the account file, so it is reset
        // through getInstance(). A null removes the key, and getFontNames then returns 0 for every
        // account.
        getInstance().put("font_index", null);
    }

    /** The highest ad dialog id stored from a push (AdDialogManager). */
    public long getLastSavedAdId() {
        return prefs.getLong("last_saved_ad_id", 0L);
    }

    public void setLastSavedAdId(long id) {
        put("last_saved_ad_id", id);
    }
}
