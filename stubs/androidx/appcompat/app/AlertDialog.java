/*
 * Stand-in for appcompat's AlertDialog (appcompat is not served as a jar): its Builder hands on to
 * the framework's android.app.AlertDialog.Builder. It carries the short member names the app's
 * code calls, each noted with the appcompat member it is.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        /** setTitle */
        public Builder l(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /** setMessage */
        public Builder f(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        /** setPositiveButton */
        public Builder j(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder g(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** create */
        public android.app.AlertDialog a() {
            return builder.create();
        }
    }
}
