/*
 * Runs two app starts in order inside Robolectric. The name-ascending method order makes
 * a_firstStart run before b_nextStartWithAds, and the ad config the first start stores is handed
 * through Host.storedAdConfig to the second. Host supplies the API server, referrer and BC
 * provider before HostApp starts. Every step prints a [start] line with what it saw, and Screens
 * saves screen images. The AfterClass hook clears Host's static fields and stops the server, so
 * nothing carries into later classes in the same JVM.
 */
package start;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.telegram.ui.LaunchActivity;
import org.telegram.messenger.UserConfig;

import com.pritator.Models.AdDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import android.view.ViewGroup;

import app.ads.dialog.AdDialogManager;
import app.ads.liftoff.NativeAdCell;
import android.content.Intent;
import org.robolectric.android.controller.ActivityController;
import org.telegram.aka.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.aka.Ad.FullScreenAd.FullScreenAdActivity;
import com.smaato.sdk.core.SmaatoSdk;
import org.telegram.aka.Ad.IronSource.IronSourceManager;
import org.telegram.aka.Ad.LiftoffAd.LiftoffManager;
import org.telegram.aka.Ad.Mintegral.MintegralManager;
import org.telegram.messenger.MessagesController;
import app.folders.FolderIconPicker;
import app.settings.AkaSettingsFragment;
import app.core.AkaApplication;
import app.core.AppSettings;

/**
 * Starts the app in its host, Robolectric, against the stand-in API server on this machine, and
 * prints what the start did. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStart {

    @BeforeClass
    public static void device() throws Exception {
        // The data file can be overridden with the apiserver.data system property. Host starts a
        // server from it for each app start.
        Host.serverData = new File(System.getProperty("apiserver.data", "stubs/apiserver/api-data.json"));
        Host.referrer = "utm_source=start&utm_medium=readme";
    }

    /** Between two starts, the process is a new one. */
    @After
    public void newProcess() throws Exception {
        NewProcess.reset();
    }

    @AfterClass
    public static void stop() {
        Host.serverData = null;
        Host.referrer = null;
        // Cleared so a later class in the same JVM does not start with this run's ad config.
        Host.storedAdConfig = null;
        Host.stopServer();
    }

    /** The first start on a new device: databases, sync, the host's screens and a push. */
    @Test
    public void a_firstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] stand-in API server at " + Host.server.baseUrl() + " (data " + Host.serverData + ")");
        System.out.println("[start] application " + app.getClass().getSuperclass().getName() + " in package " + app.getPackageName());
        // Each account has its own database. The name is built only to print the file path:
        // account 0 is aka-db and account 2 is aka-db2. The tables themselves come from the DAO
        // session.
        for (int account = 0; account < AkaApplication.MAX_ACCOUNT_COUNT; account++) {
            String name = "aka-db" + (account > 0 ? String.valueOf(account) : "");
            Database db = AkaApplication.getDaoSession(account).getDatabase();
            StringBuilder tables = new StringBuilder();
            // Lists the tables in name order, leaving out android_metadata and any other
            // android-prefixed names.
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                    new String[]{"table", "android%"})) {
                while (c.moveToNext()) {
                    tables.append(tables.length() > 0 ? ", " : "").append(c.getString(0));
                }
            }
            System.out.println("[start] account " + account + ": database " + app.getDatabasePath(name)
                    + " opened, tables: " + tables);
        }

        // the host logs a user in on account 0; the sync registers that user after registration
        UserConfig.getInstance(0).clientUserId = 1001;
        UserConfig.getInstance(0).clientPhone = "+15550100";
        // Pumps the main looper for up to 60 s until every sync result is in: the device token,
        // the ad config, nonzero app and string config versions, the account 0 token, and a
        // successful POST to /api/data/r/ in the server log. A false result is only printed, and
        // the run goes on.
        boolean synced = Host.await(() -> AppSettings.getInstance().getDeviceToken() != null
                && AppSettings.getInstance().getInAppAdConfig() != null
                && AppSettings.getInstance().getAppConfigVersion() != 0
                && AppSettings.getInstance().getStringConfigVersion() != 0
                && AppSettings.getInstance(0).getToken() != null
                && Host.server.log().contains("POST /api/data/r/ -> 200"), 60_000);
        System.out.println("[start] sync " + (synced ? "completed" : "did not complete in 60 s") + "; server saw:");
        for (String line : Host.server.log()) {
            System.out.println("[start]   " + line);
        }
        System.out.println("[start] stored settings:");
        // Dumps both the shared settings file and account 0's file, with keys sorted.
        print(app, "aka_settings");
        print(app, "aka_settings_0");

        // the host opens its main screen, which checks for an update
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Robolectric's shadow returns the last AlertDialog created, or null when none was.
        // isShowing tells whether it is still up.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            System.out.println("[start] LaunchActivity shows the update prompt: "
                    + Screens.save(prompt.getWindow().getDecorView(), "update-prompt"));
        } else {
            System.out.println("[start] LaunchActivity opened, no update due");
        }

        // Dismissed so the screen images taken next are free of it.
        if (prompt != null) {
            prompt.dismiss();
        }

        // the host presents the settings screen in its fragment stack
        launch.presentFragment(new AkaSettingsFragment());
        System.out.println("[start] settings screen shown: " + Screens.save(launch.getActionBarLayout(), "settings"));
        FolderIconPicker picker = new FolderIconPicker(launch);
        picker.setDelegate(id -> System.out.println("[start] folder icon picked: tab " + id));
        // After the image is saved, the third child of the picker's first child is clicked to
        // drive the delegate. The indices follow FolderIconPicker's layout, so changing that
        // layout changes which item is clicked.
        System.out.println("[start] folder icon picker shown: " + Screens.save(picker, "folder-icon-picker"));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();

        // a push from the server with ad dialogs
        File push = new File(System.getProperty("push.data", "stubs/apiserver/push-ad-dialogs.json"));
        // The whole push file, overridable with push.data, becomes the single data value of the
        // message.
        String data = new String(Files.readAllBytes(push.toPath()), StandardCharsets.UTF_8);
        // Runs on its own thread and is joined, so handlePushData runs off the main thread. The
        // 200 ms await after it runs anything it posted to the main looper.
        Thread pushThread = new Thread(() -> AdDialogManager.getInstance(0)
                .handlePushData(Collections.singletonMap("data", data), app, false));
        pushThread.start();
        pushThread.join();
        Host.await(() -> false, 200);
        System.out.println("[start] push " + push + " delivered; ad dialogs stored:");
        for (AdDialog d : AdDialogManager.getInstance(0).getDialogs()) {
            System.out.println("[start]   " + d.getId() + " \"" + d.getTitle() + "\" notification " + d.getNotificationId());
        }
        System.out.println("[start] unread in unmuted ad dialogs: " + AdDialogManager.getInstance(0).getDialogCount());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow keeps every posted notification, so this lists
        // those the push produced with their channel, title and text.
        for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
            System.out.println("[start]   notification on " + n.getChannelId() + ": "
                    + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // what this start stored, the next start finds
        Host.storedAdConfig = app.getSharedPreferences("aka_settings", Context.MODE_PRIVATE).getString("in_app_ad_config", null);
    }

    /** The next start finds the ad config the first one fetched: the ad SDKs start, and ads load and show. */
    @Test
    public void b_nextStartWithAds() throws Exception {
        System.out.println("[start] second start, with the stored ad config");
        // The controller is kept this time, so the same LaunchActivity can later be paused,
        // stopped and resumed.
        ActivityController<LaunchActivity> launchScreen = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = launchScreen.get();
        // Gives Mintegral, Liftoff and IronSource up to 5 s to set their initialized flags.
        // Smaato's state is only read, not waited for.
        Host.await(() -> MintegralManager.initialized && LiftoffManager.initialized && IronSourceManager.initialized, 5_000);
        System.out.println("[start] ad SDKs started: Mintegral " + MintegralManager.initialized + ", Liftoff " + LiftoffManager.initialized
                + ", IronSource " + IronSourceManager.initialized + ", Smaato " + SmaatoSdk.isSmaatoSdkInitialised());

        // app.ads.AdManager handles interstitials and ads.AdManager native ads. The two share a
        // simple name, hence the full names.
        app.ads.AdManager interstitials = app.ads.AdManager.getInstance();
        interstitials.loadAds(app.ads.AdManager.AdPlacement.Profile);
        // An always-false condition turns await into a 3.5 s pause that keeps pumping the main
        // looper, which gives the interstitial load time to finish.
        Host.await(() -> false, 3_500);
        // Cleared first, so the FirebaseAnalytics entries read below are only those logged while
        // showing.
        ShadowLog.clear();
        boolean showed = interstitials.showAdWithCallback(app.ads.AdManager.AdPlacement.Profile, launch, false,
                () -> System.out.println("[start] interstitial closed"));
        String shown = "";
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            shown += " " + event.msg;
        }
        System.out.println("[start] interstitial for placement Profile on LaunchActivity: " + (showed ? "shown; events:" + shown : "none loaded"));

        MessagesController.getInstance(0).getStoriesController().dialogsWithStories.add(0L);
        ads.AdManager natives = ads.AdManager.getInstance();
        natives.reloadNativeAdsAsync();
        // Waits up to 10 s for at least five visible dialog ads. If time runs out, whatever is
        // there is printed.
        Host.await(() -> natives.getVisibleDialogAds().size() >= 5, 10_000);
        System.out.println("[start] dialog ads in the order the dialog list shows them:");
        for (ads.AdItem item : natives.getVisibleDialogAds()) {
            // The ad info's type is used as an index into AdType's values.
            System.out.println("[start]   unit " + item.getAdInfo().getId() + ", type " + ads.AdManager.AdType.values()[item.getAdInfo().getType()]
                    + ", priority " + item.getAdInfo().getPriority());
        }
        ads.AdItem liftoff = null;
        // Keeps the last visible ad that has an ad tracker, and that ad goes into the
        // NativeAdCell. With none, no row is shown.
        for (ads.AdItem item : natives.getVisibleDialogAds()) {
            if (item.getAdTracker() != null) {
                liftoff = item;
            }
        }
        if (liftoff != null) {
            NativeAdCell cell = new NativeAdCell(launch);
            cell.setNativeAd(liftoff);
            launch.setContentView(cell);
            System.out.println("[start] Liftoff ad row shown: " + Screens.save(cell, "native-ad-cell"));
        }

        // the app-open ads: loaded, then the user leaves the app and comes back
        AppOpenManager.getInstance(null).loadAds();
        Host.await(() -> false, 200);
        // Pausing and stopping, then restarting and resuming, takes the app to the background and
        // back, which is when a due app-open ad shows.
        launchScreen.pause().stop();
        launchScreen.restart().resume();
        Host.await(() -> false, 200);
        // The next activity LaunchActivity started tells which kind of ad showed. A
        // FullScreenAdActivity intent means the full-screen ad was used. Otherwise, a provider ad
        // showed if the app-open config's last-shown time is above 0.
        Intent opened = Shadows.shadowOf(launch).getNextStartedActivity();
        if (opened != null && FullScreenAdActivity.class.getName().equals(opened.getComponent().getClassName())) {
            // Built from the very intent LaunchActivity started, so it gets the same
            // fullScreenAdId extra.
            FullScreenAdActivity fullScreen = Robolectric.buildActivity(FullScreenAdActivity.class, opened).setup().get();
            System.out.println("[start] back in the foreground, the due app-open ad is the full-screen ad "
                    + opened.getLongExtra("fullScreenAdId", 0) + ": " + Screens.save(fullScreen.getWindow().getDecorView(), "full-screen-ad", true));
        } else {
            System.out.println("[start] back in the foreground, an app-open ad of a provider showed: "
                    + (AppSettings.getInstance().getInAppAdConfig().getAppOpenAd().getLastShown() > 0));
        }
    }

    private static void print(Application app, String file) {
        // A TreeMap sorts the keys, so each dump lists them in the same order.
        Map<String, ?> all = new TreeMap<>(app.getSharedPreferences(file, Context.MODE_PRIVATE).getAll());
        for (Map.Entry<String, ?> e : all.entrySet()) {
            String value = String.valueOf(e.getValue());
            // Long values are cut, e.g. a 500-character JSON prints its first 160 characters plus
            // "...".
            System.out.println("[start]   " + file + "." + e.getKey() + " = " + (value.length() > 160 ? value.substring(0, 160) + "..." : value));
        }
    }
}
