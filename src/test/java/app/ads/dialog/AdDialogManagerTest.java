/*
 * Checks how pushed ad dialogs flow through AdDialogManager into AdDialogCache, notifications and
 * the dialog list. A push is stored and notified, announced once with AdDialogsNeedReload, and
 * raises the last saved id. Ids older than that id are skipped unless the push restores. A click
 * opens the link, pings every tracking URL and lowers the remaining count, and at zero the dialog
 * and its notification are removed. Pending callbacks are sent when a dialog is read, and a failed
 * one stays stored for a retry. Requests to the test server are checked through count.
 */
package app.ads.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pritator.Models.AdDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.Dialog;
import org.telegram.tgnet.DialogEntry;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache.AdDialogCache;
import app.core.AppSettings;
import start.Host;
import testsupport.ServerApp;

public class AdDialogManagerTest extends ServerApp {

    /**
     * One hour ahead, computed once when the class loads, so these dialogs never expire during a
     * run.
     */
    private static final long FUTURE = System.currentTimeMillis() + 3_600_000L;

    /**
     * more is inserted raw before the closing brace, so it must begin with a comma; every dialog
     * has unread_count 2 and remaining_count 3.
     */
    private static String dialog(long id, int notificationId, int position, long expire, String more) {
        return "{\"id\":" + id + ",\"notification_id\":" + notificationId + ",\"position\":" + position
                + ",\"expire_time\":" + expire + ",\"unread_count\":2,\"remaining_count\":3,\"title\":\"Ad " + id
                + "\",\"text\":\"Text " + id + "\"" + more + "}";
    }

    /**
     * The dialogs go in as one JSON array under the data key; restore lets ids older than the last
     * saved one through.
     */
    private static void push(boolean restore, String... dialogs) {
        AdDialogManager.getInstance(0).handlePushData(Map.of("data", "[" + String.join(",", dialogs) + "]"),
                RuntimeEnvironment.getApplication(), restore);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Long> ids(List<AdDialog> dialogs) {
        List<Long> ids = new ArrayList<>();
        for (AdDialog d : dialogs) {
            ids.add(d.getId());
        }
        return ids;
    }

    /** A host screen presented in the activity's fragment stack. */
    private static BaseFragment fragmentIn(LaunchActivity activity) {
        BaseFragment fragment = new BaseFragment();
        activity.presentFragment(fragment);
        return fragment;
    }

    @Test
    public void pushedDialogsAreStoredNotifiedAndAnnounced() {
        int[] reloads = {0};
        // Counts AdDialogsNeedReload posts; it is removed again right after, so later tests do not
        // feed it.
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> reloads[0]++;
        NotificationCenter.getGlobalInstance().addObserver(observer, NotificationCenter.AdDialogsNeedReload);
        push(false, dialog(5, 105, 1, FUTURE, ""), dialog(6, 106, 2, FUTURE, ",\"link\":\"example.org/offer\""));
        Host.await(() -> reloads[0] > 0, 5_000);
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.AdDialogsNeedReload);

        assertEquals(List.of(5L, 6L), ids(AdDialogManager.getInstance(0).getDialogs()));
        // The last saved id is the highest id in the push, 6.
        assertEquals(6, AppSettings.getInstance(0).getLastSavedAdId());
        Notification first = shadowOf(notifications()).getNotification(105);
        assertEquals("Ad 5", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Aka_01", first.getChannelId());
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(105, tap.getIntExtra("notification_id", -1));
        Intent view = shadowOf(shadowOf(notifications()).getNotification(106).contentIntent).getSavedIntent();
        assertEquals("http://example.org/offer", view.getDataString());
        // Two dialogs in one push give a single reload.
        assertEquals(1, reloads[0]);
        // 4 is the two dialogs' unread_count of 2 each.
        assertEquals(4, AdDialogManager.getInstance(0).getDialogCount());
    }

    @Test
    public void oldIdsAreSkippedUnlessRestoringAndOnlyLiveOnesNotify() {
        push(false, dialog(5, 105, 1, FUTURE, ""));
        // Id 4 is below the last saved 5 and is skipped; 7 has notification id -1 and 8 expired
        // long ago, so both are stored but neither is notified.
        push(false, dialog(4, 104, 2, FUTURE, ""), dialog(7, -1, 3, FUTURE, ""), dialog(8, 108, 4, 1000L, ""));
        assertEquals(List.of(5L, 7L, 8L), ids(AdDialogCache.getInstance(0).getAllOrderedByPosition()));
        assertEquals(1, shadowOf(notifications()).size());

        // With restore, the old id 4 is stored and notified, and the last saved id becomes 4.
        push(true, dialog(4, 104, 2, FUTURE, ""));
        assertEquals(List.of(5L, 4L, 7L, 8L), ids(AdDialogCache.getInstance(0).getAllOrderedByPosition()));
        assertEquals(4, AppSettings.getInstance(0).getLastSavedAdId());
        assertEquals(2, shadowOf(notifications()).size());

        // listing drops the expired dialog 8
        assertEquals(List.of(5L, 4L, 7L), ids(AdDialogManager.getInstance(0).getDialogs()));
    }

    @Test
    public void aClickOpensTheLinkPingsTrackingAndCountsTowardExpiry() {
        // The JSON escape \r\n splits the string into two tracking URLs.
        String tracking = Host.server.baseUrl() + "track1\\r\\n" + Host.server.baseUrl() + "track2";
        push(false, dialog(5, 105, 1, FUTURE, ",\"link\":\"https://example.org/offer\",\"tracking_urls\":\"" + tracking + "\""),
                dialog(6, 106, 2, FUTURE, ",\"link\":\"https://example.org/app\",\"package_name\":\"org.example.none\",\"remaining_count\":1"));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog update = AdDialogManager.getInstance(0).createMessage(AdDialogCache.getInstance(0).getById(5));
        assertTrue(update instanceof DialogEntry);
        assertTrue(AdDialogManager.getInstance(0).isAdUpdate(update));
        assertFalse(AdDialogManager.getInstance(0).isAdUpdate(new Dialog()));

        AdDialogManager.getInstance(0).handleClick(fragmentIn(activity), 0, update);
        assertEquals("https://example.org/offer", shadowOf(activity).getNextStartedActivity().getDataString());
        // The 404 answers do not matter; the test only needs each ping to arrive once.
        assertTrue(Host.await(() -> count("GET /track1 -> 404") == 1 && count("GET /track2 -> 404") == 1, 10_000));
        // One click lowers the remaining count from 3 to 2.
        assertEquals(2, AdDialogCache.getInstance(0).getById(5).getRemainingCount());

        // the app is not installed: the link opens in the browser; the last count removes the dialog
        update.id = 6;
        AdDialogManager.getInstance(0).handleClick(fragmentIn(activity), 0, update);
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
        // Dialog 6 started with a remaining_count of 1, so this click uses it up.
        assertNull(AdDialogCache.getInstance(0).getById(6));
        assertNull(shadowOf(notifications()).getNotification(106));

        // offline, a click does not count
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click leaves the count unchanged.
        shadowOf(cm).setActiveNetworkInfo(null);
        update.id = 5;
        AdDialogManager.getInstance(0).handleClick(fragmentIn(activity), 0, update);
        assertEquals(2, AdDialogCache.getInstance(0).getById(5).getRemainingCount());
    }

    @Test
    public void aPendingCallbackFiresOnceAndStaysForRetryWhenItFails() {
        push(false, dialog(5, 105, 1, FUTURE, ""), dialog(6, 106, 2, FUTURE, ""));
        AdDialog ok = AdDialogCache.getInstance(0).getById(5);
        // The two callbacks are written to the cache before any read, so reading the dialogs sends
        // them.
        ok.setCallbackUrl(Host.server.baseUrl());
        AdDialogCache.getInstance(0).update(ok);
        AdDialog failing = AdDialogCache.getInstance(0).getById(6);
        failing.setCallbackUrl(Host.server.baseUrl() + "gone");
        AdDialogCache.getInstance(0).update(failing);

        assertEquals("Ad 5", AdDialogManager.getInstance(0).getDialogById(5).getTitle());
        AdDialogManager.getInstance(0).getDialogById(6);
        assertTrue(Host.await(() -> count("GET /gone -> 404") == 1 && count("GET / -> 200") == 3, 10_000));
        // The 404 leaves the failing callback URL stored for a later retry, while the answered one
        // is cleared.
        assertTrue(Host.await(() -> AdDialogCache.getInstance(0).getById(6).getCallbackUrl() != null, 5_000));
        assertNull(AdDialogCache.getInstance(0).getById(5).getCallbackUrl());

        AdDialog unknown = AdDialogManager.getInstance(0).getDialogById(99);
        // An unknown id gets a dialog with id 1 and the title Aka instead of null.
        assertEquals(1L, unknown.getId());
        assertEquals("Aka", unknown.getTitle());
    }
}
