/*
 * Keeps per-account sponsored dialogs that are shown in the chat list and as system notifications,
 * backed by AdDialogCache for storage. Push data arrives through handlePushData, is parsed from
 * JSON, then saved and turned into notifications by showNotifications. getDialogs reloads from the
 * cache on each call, and getDialogById resolves a dialog for a click. handleClick opens the
 * dialog's link, pings its tracking URLs and may consume one of its remaining uses through
 * expireDialog. Each instance holds the in-memory dialog list for its account, and every storage
 * change is followed by a badge update and a reload notification posted on the UI thread.
 */
package app.ads.dialog;

import utils.IntentFactory;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.cache.AdDialogCache;

import com.pritator.Models.AdDialog;
import com.pritator.Models.IntentLabel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.AkaApplication;
import app.core.NotificationHelper;
import app.core.AppSettings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.Dialog;
import org.telegram.tgnet.DialogEntry;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class AdDialogManager {

    /**
     * One lazily created manager per account slot, indexed by account number.
     */
    private static volatile AdDialogManager[] Instance = new AdDialogManager[AkaApplication.MAX_ACCOUNT_COUNT];


    private AdDialogManager(int num) {
        this.currentAccount = num;
    }

    /**
     * In-memory copy of the cached dialogs, replaced on each getDialogs call; null until the first
     * reload succeeds.
     */
    private List<AdDialog> dialogs;

    private int currentAccount;

    /**
     * Requests the dialog's callback URL asynchronously; a network failure or a non-2xx response
     * writes the URL back into the cache, so the next getDialogById call retries it.
     */
    private void requestUrlForDialog(final AdDialog dialog, final String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.setCallbackUrl(url);
                AdDialogCache.getInstance(currentAccount).update(dialog);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    dialog.setCallbackUrl(url);
                    AdDialogCache.getInstance(currentAccount).update(dialog);
                }
                response.close();
            }
        });
    }

    /**
     * Fire-and-forget GET; failures are ignored and the response is closed only so the connection
     * can be released.
     */
    private void pingUrl(final String url) {
        Request request = new Request.Builder()
                .header("User-Agent", getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }


    /**
     * Double-checked locking: the first read avoids the lock once a slot is filled, and the second
     * read inside the lock stops two threads from both creating a manager for the same account.
     */
    public static AdDialogManager getInstance(int num) {
        AdDialogManager localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AdDialogManager.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AdDialogManager(num);
                }
            }
        }
        return localInstance;
    }


    /**
     * Reads the default browser user agent from a throwaway WebView; any exception, such as being
     * called off the main thread, yields an empty header value.
     */
    private String getUserAgent() {
        try {
            return (new WebView(ApplicationLoader.applicationContext.getApplicationContext())).getSettings().getUserAgentString();
        } catch (Exception e) {
            return "";
        }
    }

    private static void notifyDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    /**
     * With before set, a dialog with 3 remaining uses drops to 2 and stays, one with 1 or 0 is
     * removed at once, and a negative count falls through to the expiry-time check; without
     * before, only an expiry time in the past removes it.
     */
    private void expireDialog(AdDialog dialog, boolean before) {

        if (before && dialog.getRemainingCount() > 1) {
            dialog.setRemainingCount(dialog.getRemainingCount() - 1);
            AdDialogCache.getInstance(currentAccount).update(dialog);
        } else if (before && dialog.getRemainingCount() >= 0) {
            // Removal also cancels the dialog's notification, refreshes the badge and schedules a
            // list reload.
            AdDialogCache.getInstance(currentAccount).deleteById(dialog.getId());
            if (dialogs != null) {
                dialogs.remove(dialog);
            }
            cancelNotification(dialog.getNotificationId());
            NotificationsController.getInstance(currentAccount).setAdDialogBadge();
            scheduleReloadNotify();
        } else if (dialog.getExpireTime() < System.currentTimeMillis()) {
            AdDialogCache.getInstance(currentAccount).deleteById(dialog.getId());
            if (dialogs != null) {
                dialogs.remove(dialog);
            }
            cancelNotification(dialog.getNotificationId());
            NotificationsController.getInstance(currentAccount).setAdDialogBadge();
            scheduleReloadNotify();
        }
    }

    /**
     * Notifications of expired dialogs are cancelled before deleteExpired runs, because afterwards
     * their notification ids can no longer be read from the cache.
     */
    private void reloadFromStorage() {
        try {
            for (AdDialog dialog : AdDialogCache.getInstance(currentAccount).getExpiredList()) {
                cancelNotification(dialog.getNotificationId());
            }
            AdDialogCache.getInstance(currentAccount).deleteExpired();
            dialogs = AdDialogCache.getInstance(currentAccount).getAllOrderedByPosition();
        } catch (Exception e) { }
    }

    private void scheduleReloadNotify() {
        AndroidUtilities.runOnUIThread(AdDialogManager::notifyDialogsReload);
    }

    /**
     * Never returns null: an unknown id yields a placeholder dialog with id 1 and the app name as
     * its title.
     */
    public AdDialog getDialogById(long id) {
        AdDialog storedDialog = AdDialogCache.getInstance(currentAccount).getById(id);
        if (storedDialog != null) {
            // A pending callback URL is cleared and persisted before it is requested, so a failed
            // request can store it again without triggering a repeat inside the same call.
            if (!TextUtils.isEmpty(storedDialog.getCallbackUrl())) {
                final String url = storedDialog.getCallbackUrl();
                storedDialog.setCallbackUrl(null); // for not loop
                AdDialogCache.getInstance(currentAccount).update(storedDialog);
                requestUrlForDialog(storedDialog, url);
            }
            return storedDialog;
        }
         AdDialog dialog = new AdDialog();
         dialog.setId(1L);
         dialog.setTitle(LocaleController.getString("AppName",  R.string.AppName));
         dialog.setDescription("open site");
         dialog.setUnreadCount(0);
         dialog.setPhotoUrl("");
         dialog.setDate(System.currentTimeMillis());
         return dialog;
    }

    public DialogEntry createMessage(AdDialog dialog) {
        DialogEntry message = new DialogEntry();
        // isAdUpdate matches these same three fields against 9707. Field id carries the dialog id
        // that handleClick reads back.
        message.topMessage = 9707;
        message.flags = 9707;
        message.id = dialog.getId();
        message.readInboxMaxId = 9707;
        return message;
    }

    /**
     * Always re-reads storage first and returns an empty list rather than null.
     */
    public List<AdDialog> getDialogs() {
        reloadFromStorage();
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        return dialogs;
    }

    /**
     * The count comes from the cache's unmuted total, not from the size of the in-memory list.
     */
    public int getDialogCount() {
        return AdDialogCache.getInstance(currentAccount).getUnmutedTotal();
    }

    /**
     * Recognises entries built by createMessage by all three marker fields matching.
     */
    public boolean isAdUpdate(Dialog update) {
        return update.flags == 9707 && update.topMessage == 9707
                && update.readInboxMaxId == 9707;
    }

    /**
     * The dialog is looked up by the id stored in update, not by dialogId.
     */
    public void handleClick(final BaseFragment fragment, int dialogId, Dialog update) {
        AdDialog dialog = getDialogById(update.id);
        if (dialog == null) return;
        if (!TextUtils.isEmpty(dialog.getLink())) {
            // Without a package name the link opens as a URL; with one, an app intent is tried
            // first and the URL is the fallback when no intent can be built.
            if (TextUtils.isEmpty(dialog.getPackageName())) {
                IntentFactory.openUrl(fragment.getParentActivity(), dialog.getLink());
            } else {
                Intent intentA = IntentFactory.createAppIntent(dialog.getPackageName(), dialog.getLink());
                if (intentA != null) {
                    ApplicationLoader.applicationContext.startActivity(intentA);
                } else {
                    IntentFactory.openUrl(fragment.getParentActivity(), dialog.getLink());
                }
            }
        }

        if (dialog.getTrackingUrls() != null) {
            try {
                // Tracking URLs are stored as one string separated by CRLF pairs.
                String[] tracking = dialog.getTrackingUrls().split("\r\n");
                if (tracking != null) {
                    for (String trackLink: tracking) {
                        // A malformed URL is skipped; the others are still requested.
                        try { pingUrl(trackLink); } catch (Exception ignored) {}
                    }
                }
            } catch (Exception e) {}
        }

        // A click consumes one remaining use only when the connection state is not 2.
        if (ConnectionsManager.getInstance(currentAccount).getConnectionState() != 2) {
            expireDialog(dialog, true);
        }
    }

    /**
     * Dialogs are handled in list order and lastSavedAdId moves to each one handled, so with a
     * saved id of 5 a list of 7 then 6 saves 7 and then skips 6, since 6 is not above 7;
     * shouldRestore bypasses this check.
     */
    public void showNotifications(List<AdDialog> dialogList, Context context, boolean shouldRestore) {
        try {
            for (AdDialog dialog : dialogList) {
                if (dialog.getId() <= AppSettings.getInstance(currentAccount).getLastSavedAdId() &&
                        !shouldRestore) {
                    continue;
                }
                AppSettings.getInstance(currentAccount).setLastSavedAdId(dialog.getId());

                // Every accepted dialog is cached even when no notification is shown for it.
                AdDialogCache.getInstance(currentAccount).save(dialog);

                // Only dialogs with a positive notification id and an expiry time in the future
                // get a notification.
                if (dialog.getNotificationId() > 0 && dialog.getExpireTime() > System.currentTimeMillis()) {
                    final ArrayList<IntentLabel> intentLabelArrayList = new ArrayList<>();
                    if (TextUtils.isEmpty(dialog.getLink())) {
                        intentLabelArrayList.add(new IntentLabel());
                        Intent intentR = new Intent(ApplicationLoader.applicationContext, LaunchActivity.class);
                        // The action string includes Math.random(), so each intent built here gets
                        // a different action.
                        intentR.setAction(
                                "com.tmessages.VOD.service" + Math.random() + "" + Integer.MAX_VALUE);
                        intentR.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intentR.putExtra("item_id", dialog.getItemId());
                        intentR.putExtra("notification_id", dialog.getNotificationId());
                        intentLabelArrayList.get(0).setIntent(intentR);
                    } else {
                        intentLabelArrayList.add(new IntentLabel());
                        String url = dialog.getLink();
                        if (!url.startsWith("https://") && !url.startsWith("http://")) {
                            url = "http://" + url;
                        }
                        intentLabelArrayList.get(0).setIntent(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                    NotificationHelper notificationHelper = new NotificationHelper(context);
                    notificationHelper.showNotification(
                            dialog.getTitle(),
                            dialog.getText(),
                            0,
                            intentLabelArrayList,
                            dialog.getImageUrl(),
                            null,
                            false,
                            dialog.getNotificationId(),
                            true
                    );
                }
            }
            // An exception inside the loop skips the remaining dialogs as well as this badge
            // update and reload.
            NotificationsController.getInstance(currentAccount).setAdDialogBadge();
            scheduleReloadNotify();
        } catch (Exception e) { }

    }

    /**
     * Expects a JSON array of dialogs under the data key; a missing key returns quietly and parse
     * errors are swallowed.
     */
    public void handlePushData(Map<String, String> dialogUrls, Context context, boolean isRestore) {
        try {
            String data = dialogUrls.get("data");
            if (data == null) {
                return;
            }
            Type jsonType = new TypeToken<ArrayList<AdDialog>>() {}.getType();
            ArrayList<AdDialog> dialogs = new Gson().fromJson(data, jsonType);
            showNotifications(dialogs, context, isRestore);
        } catch (Exception e) { }

    }

    public void cancelNotification(int notificationId) {
        // Negative ids mean no notification; zero is still passed to the system.
        if (notificationId < 0) return;
        try {
            NotificationManager notificationManager = (NotificationManager) ApplicationLoader.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) { }

    }
}
