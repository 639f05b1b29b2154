/*
 * Stand-in for androidx core's NotificationCompat (core is not served as a jar): the builder and
 * the styles hand on to the framework's android.app.Notification.Builder and its styles. It
 * carries the short member names the app's code calls, each noted with the member it is.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;

public class NotificationCompat {

    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setTicker */
        public Builder M(CharSequence tickerText) {
            builder.setTicker(tickerText);
            return this;
        }

        /** setAutoCancel */
        public Builder j(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentTitle */
        public Builder q(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder p(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setContentIntent */
        public Builder o(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setWhen */
        public Builder P(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setSmallIcon */
        public Builder G(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setPriority */
        public Builder C(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setSound(Uri sound, int streamType) {
            builder.setSound(sound, new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(new Notification.Action.Builder(null, title, intent).build());
            return this;
        }

        /** build */
        public Notification d() {
            return builder.build();
        }
    }

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {

        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        /** setBigContentTitle */
        public BigPictureStyle j(CharSequence title) {
            ((Notification.BigPictureStyle) style).setBigContentTitle(title);
            return this;
        }

        /** setSummaryText */
        public BigPictureStyle k(CharSequence text) {
            ((Notification.BigPictureStyle) style).setSummaryText(text);
            return this;
        }

        /** bigPicture */
        public BigPictureStyle i(Bitmap picture) {
            ((Notification.BigPictureStyle) style).bigPicture(picture);
            return this;
        }
    }

    /** BigTextStyle */
    public static class k_2 extends Style {

        public k_2() {
            super(new Notification.BigTextStyle());
        }

        /** bigText */
        public k_2 h(CharSequence text) {
            ((Notification.BigTextStyle) style).bigText(text);
            return this;
        }
    }

    /** InboxStyle */
    public static class o_2 extends Style {

        public o_2() {
            super(new Notification.InboxStyle());
        }

        /** addLine */
        public o_2 h(CharSequence line) {
            ((Notification.InboxStyle) style).addLine(line);
            return this;
        }
    }
}
