/*
 * Drives NotificationHelper against Robolectric's notification manager, with a small local HTTP
 * server supplying the picture. showNotification uses the big-picture style when the image
 * downloads and the big-text style otherwise. It turns every label after the first into an action,
 * and the first label becomes the tap intent. It posts nothing when the text is empty.
 * showSimpleNotification uses a second channel, and downloadBitmap returns null for a missing file
 * or a malformed URL.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pritator.Models.IntentLabel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import testsupport.StartedApp;

/**
 * Native graphics mode lets the downloaded PNG decode into a real bitmap, so the big-picture path
 * can be reached.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationHelperTest extends StartedApp {

    private HttpServer images;

    /** A plain HTTP server on this machine that serves one PNG. */
    @Before
    public void images() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The app's own notification icon is read fully into memory as the picture, so every
        // request can reuse the same bytes.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(res.R.drawable.notification_icon)) {
            in.transferTo(png);
        }
        // Port 0 lets the system choose a free port, and image() reads that port back.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
    }

    @After
    public void stopImages() {
        images.stop(0);
    }

    private String image() {
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/ad.png";
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ArrayList<IntentLabel> labels(String... buttons) {
        ArrayList<IntentLabel> labels = new ArrayList<>();
        // The first label has no text and only the tap intent. Each following button becomes a
        // labelled action whose intent action is the label string.
        IntentLabel tap = new IntentLabel();
        tap.setIntent(new Intent(Intent.ACTION_VIEW));
        labels.add(tap);
        for (String button : buttons) {
            IntentLabel action = new IntentLabel();
            action.setLabel(button);
            action.setIntent(new Intent(button));
            labels.add(action);
        }
        return labels;
    }

    @Test
    public void richNotificationsShowThePictureOrTheTextWithTheirButtons() throws Exception {
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        ArrayList<IntentLabel> first = labels("Open", "Later");
        first.get(0).getIntent().putExtra("item", 7);
        // The call runs on a worker thread and is then joined, so the image fetch has finished and
        // the notification is posted before the checks run.
        Thread worker = new Thread(() -> helper.showNotification("Offer", "Big <b>news</b>", 1234L, first,
                null, image(), false, 7, true));
        worker.start();
        worker.join();
        Notification picture = shadowOf(manager()).getNotification(7);
        assertEquals("android.app.Notification$BigPictureStyle", picture.extras.getString(Notification.EXTRA_TEMPLATE));
        // The summary is the message with its HTML tags stripped: Big <b>news</b> becomes Big
        // news.
        assertEquals("Big news", picture.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // There are two actions, from Open and Later. The first label is the tap intent, not a
        // button.
        assertEquals(2, picture.actions.length);
        assertEquals(1234L, picture.when);
        assertEquals("Aka_01", picture.getChannelId());
        assertNotNull(manager().getNotificationChannel("Aka_01"));

        ArrayList<IntentLabel> second = labels("Open");
        second.get(0).getIntent().putExtra("item", 8);
        // There is no image URL, so the text style is used. The single extra label here yields no
        // actions array at all.
        helper.showNotification("Offer", "Plain", 0L, second, null, null, true, 8, false);
        Notification text = shadowOf(manager()).getNotification(8);
        assertEquals("android.app.Notification$BigTextStyle", text.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(text.actions);
        // each notification's tap opens its own content
        assertEquals(7, shadowOf(picture.contentIntent).getSavedIntent().getIntExtra("item", 0));
        assertEquals(8, shadowOf(text.contentIntent).getSavedIntent().getIntExtra("item", 0));

        // a big photo URL too short to fetch: the text style
        helper.showNotification("Offer", "Short", 0L, labels(), null, "a.b", false, 10, false);
        assertEquals("android.app.Notification$BigTextStyle", shadowOf(manager()).getNotification(10).extras.getString(Notification.EXTRA_TEMPLATE));

        // The message text is empty, so nothing is posted under id 9.
        helper.showNotification("Offer", "", 0L, labels(), null, null, false, 9, false);
        assertNull(shadowOf(manager()).getNotification(9));
    }

    @Test
    public void simpleNotificationsUseTheSecondChannelAndImagesThatFailAreNull() {
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        helper.showSimpleNotification(null, "Hello", "World",
                PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        // A simple notification takes no id argument, so the test reads the first one posted.
        Notification simple = shadowOf(manager()).getAllNotifications().get(0);
        assertEquals("Aka_02", simple.getChannelId());
        assertEquals("Hello", simple.extras.getString(Notification.EXTRA_TITLE));
        // A 404 from the local server and a string that is not a URL both yield null rather than
        // an exception.
        assertNull(helper.downloadBitmap("http://127.0.0.1:" + images.getAddress().getPort() + "/missing.png"));
        assertNull(helper.downloadBitmap("not a url"));
    }
}
