/*
 * Builds intents for an ad's link. openUrl starts a view intent at once from an activity.
 * createAppIntent only builds an intent aimed at one package and leaves starting it to the caller.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.telegram.messenger.ApplicationLoader;

/** Intents that open an ad's link: in a browser, or in the app that the ad names. */
public class IntentFactory {

    /** Opens the URL with the activity that views it (a browser). */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * An intent that opens the URL in the named app, or starts that app when it does not view the
     * URL; null when the app is not installed.
     */
    public static Intent createAppIntent(String packageName, String url) {
        PackageManager packageManager = ApplicationLoader.applicationContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
        // When the package has no activity for the URL, the app's launch intent is used instead.
        // That is null when the package is not installed or has no launcher activity.
        if (intent.resolveActivity(packageManager) == null) {
            intent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (intent != null) {
            // NEW_TASK allows the intent to be started from a non-activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
