/*
 * Builds and posts Android notifications. showNotification is the main entry: it takes the tap
 * intent from entry 0 of the label list and may download a large icon and a big picture over HTTP
 * through downloadBitmap. It then calls showBigPicture if the picture decoded, or showBigText
 * otherwise; both add action buttons from the remaining entries, create the primary channel on
 * Android O and later, and post under the caller's id. showSimpleNotification is a separate
 * inbox-style path on the secondary channel with an id taken from the clock. Downloads block the
 * calling thread.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.pritator.Models.IntentLabel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import res.R;

public class NotificationHelper {

    private Context context;
    /**
     * Channel used by showNotification and its two helpers.
     */
    private String primaryChannelId = "Aka_01";
    /**
     * Channel used only by showSimpleNotification.
     */
    private String secondaryChannelId = "Aka_02";

    public NotificationHelper(Context postcontext) {
        context = postcontext;
    }

    /**
     * Posts the expanded picture form. The summary line is the message with HTML markup removed
     * through Html.fromHtml, while the collapsed content text keeps the raw message. A timeSec of
     * 0 or less is replaced by the current time in milliseconds.
     */
    private void showBigPicture(Bitmap myBitmap, NotificationCompat.Builder notificationBuilder, Bitmap largeIconBitmap, String title, String messageDetail, long timeSec, PendingIntent pi, Uri alarmSound, ArrayList<IntentLabel> notificationIntentLabel, boolean remove_buttons, int Notification_ID, boolean loud) {
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.setSummaryText(Html.fromHtml(messageDetail).toString());
        bigStyle.bigPicture(myBitmap);

        // Only configures the builder here; the notification that is posted is built again at
        // notify time, after priority and actions have been added.
        notificationBuilder
                .setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pi)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                .setStyle(bigStyle)
                .setWhen(timeSec > 0 ? timeSec : System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_color)
                .setLargeIcon(largeIconBitmap)
                .setContentText(messageDetail)
                .build();

        try {
            // Maximum priority only for loud notifications; on Android O and later the channel
            // importance decides instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && loud) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
        } catch (Exception e) {

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // Entry 0 is the tap intent, so buttons start at index 1. Each button's request
                // code is its index, so entry 2 always maps to code 2 and FLAG_UPDATE_CURRENT
                // replaces the extras left by an earlier notification. Entries with a null label
                // or intent are skipped, remove_buttons drops them all, and any exception, such as
                // a null list, is swallowed so the notification is still posted.
                for (int i = 1; i < notificationIntentLabel.size(); i++) {
                    if (notificationIntentLabel.get(i).getLabel() != null && notificationIntentLabel.get(i).getIntent() != null && !remove_buttons) {
                        notificationBuilder.addAction(0, notificationIntentLabel.get(i).getLabel(), PendingIntent.getActivity(context, i, notificationIntentLabel.get(i).getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                    }
                }
            } catch (Exception e) {

            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel;
            // Creating a channel whose id already exists does not reset settings the user has
            // changed on it.
            notificationChannel = new NotificationChannel(primaryChannelId, name, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Posting again with the same id replaces the earlier notification that has that id.
        notificationManager.notify(Notification_ID, notificationBuilder.build());

    }

    /**
     * Same flow as showBigPicture but with the expanded text style; the setWhen(0) below is
     * overridden by the later setWhen call.
     */
    private void showBigText(NotificationCompat.Builder notificationBuilder, Bitmap largeIconBitmap, String title, String messageDetail, long timeSec, PendingIntent pi, Uri alarmSound, ArrayList<IntentLabel> notificationIntentLabel, boolean remove_buttons, int Notification_ID, boolean loud) {

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(messageDetail);

        notificationBuilder.setSmallIcon(R.drawable.notification_color)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pi)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                .setStyle(bigStyle)
                .setWhen(timeSec > 0 ? timeSec : System.currentTimeMillis())
                .setSmallIcon(R.drawable.notification_color)
                .setLargeIcon(largeIconBitmap)
                .setContentText(messageDetail);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && loud) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
        } catch (Exception e) {

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                for (int i = 1; i < notificationIntentLabel.size(); i++) {
                    if (notificationIntentLabel.get(i).getLabel() != null && notificationIntentLabel.get(i).getIntent() != null && !remove_buttons) {
                        notificationBuilder.addAction(0, notificationIntentLabel.get(i).getLabel(), PendingIntent.getActivity(context, i, notificationIntentLabel.get(i).getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                    }
                }
            } catch (Exception e) {

            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = context.getResources().getString(R.string.app_name);

            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel(primaryChannelId, name, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(Notification_ID, notificationBuilder.build());
    }

    /**
     * Fetches the URL and decodes the body as an image, on the calling thread. Any exception, or a
     * body that BitmapFactory cannot decode, gives null. The connection is disconnected on every
     * path.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL newurl = new URL(url);
            connection = (HttpURLConnection) newurl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Shows a one-line inbox-style notification on the secondary channel. A null largeIcon falls
     * back to the bundled icon, and any exception is sent to the crash reporter instead of
     * reaching the caller.
     */
    public void showSimpleNotification(Bitmap largeIcon, String title, String messageDetail, PendingIntent pi) {
        try {

            NotificationCompat.Builder notificationBuilder;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(context);
            } else {
                notificationBuilder = new NotificationCompat.Builder(context, secondaryChannelId);
            }

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(messageDetail);
            Bitmap largeIconBitmap;

            if (largeIcon == null) {
                largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
            } else {
                largeIconBitmap = largeIcon;
            }

            Notification notification = notificationBuilder
                    .setTicker(title)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(pi)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                    .setStyle(inboxStyle)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.notification_color)
                    .setLargeIcon(largeIconBitmap)
                    .setContentText(messageDetail)
                    .build();

            // The cast binds before the division: the millisecond clock is cut to a signed 32-bit
            // int and then divided by 1000. Calls close together in time can therefore get the
            // same id, and the later notification replaces the earlier one.
            int Notification_ID = (int) System.currentTimeMillis() / 1000;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Set directly on the built Notification, because the builder has already
                    // produced it.
                    notification.priority = Notification.PRIORITY_MAX;
                }
            } catch (Exception e) {

            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getResources().getString(R.string.app_name);
                NotificationChannel notificationChannel;
                notificationChannel = new NotificationChannel(secondaryChannelId, name, NotificationManager.IMPORTANCE_HIGH);

                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(Notification_ID, notification);

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void showNotification(String title, String messageDetail, long timeSec, ArrayList<IntentLabel> notificationIntentLabel, String photoUrl, String bigPhotoUrl, boolean remove_buttons, int Notification_ID, boolean loud) {

        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(messageDetail)) {
            return;
        }

        // The list must have an entry 0 with a non-null intent; otherwise this throws, and nothing
        // in this method catches it. setFlags replaces any flags the intent already had with
        // CLEAR_TASK alone.
        Intent intent = notificationIntentLabel.get(0).getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification's id is the request code, so FLAG_UPDATE_CURRENT replaces the extras of
        // an earlier notification with the same id only.
        PendingIntent pi = PendingIntent.getActivity(context, Notification_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationCompat.Builder notificationBuilder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, primaryChannelId);
        }

        // This URI is passed to the helpers, but their builders set the system default
        // notification sound.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);

        // The icon URL must be non-empty, longer than 4 characters and match WEB_URL. If the
        // download fails, largeIconBitmap becomes null and the notification has no large icon.
        if (!TextUtils.isEmpty(photoUrl) && photoUrl != null && photoUrl.length() > 4 && Patterns.WEB_URL.matcher(photoUrl).matches()) {
            largeIconBitmap = downloadBitmap(photoUrl);
        }

        // The picture style is used only when bigPhotoUrl passes the same checks and decodes;
        // every other case, for example "a.io" at only 4 characters, falls back to big text.
        if (!TextUtils.isEmpty(bigPhotoUrl)) {
            if (bigPhotoUrl != null && bigPhotoUrl.length() > 4 && Patterns.WEB_URL.matcher(bigPhotoUrl).matches()) {
                Bitmap myBitmap = downloadBitmap(bigPhotoUrl);
                if (myBitmap != null) {
                    showBigPicture(myBitmap, notificationBuilder, largeIconBitmap, title, messageDetail, timeSec, pi, alarmSound, notificationIntentLabel, remove_buttons, Notification_ID, loud);
                } else {
                    showBigText(notificationBuilder, largeIconBitmap, title, messageDetail, timeSec, pi, alarmSound, notificationIntentLabel, remove_buttons, Notification_ID, loud);
                }
            } else {
                showBigText(notificationBuilder, largeIconBitmap, title, messageDetail, timeSec, pi, alarmSound, notificationIntentLabel, remove_buttons, Notification_ID, loud);
            }
        } else {
            showBigText(notificationBuilder, largeIconBitmap, title, messageDetail, timeSec, pi, alarmSound, notificationIntentLabel, remove_buttons, Notification_ID, loud);
        }

    }
}
