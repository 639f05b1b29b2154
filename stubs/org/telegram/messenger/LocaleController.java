/*
 * Stand-in for the messenger host's LocaleController: strings come from the app's resources; the
 * remote string-file check is the host's work, here it is only logged.
 */
package org.telegram.messenger;

import android.util.Log;

public class LocaleController {

    public static boolean isRTL;

    private static final LocaleController instance = new LocaleController();

    public static LocaleController getInstance() {
        return instance;
    }

    public static String getString(String key, int res) {
        // The key is ignored and the resource string is used, while the host first looks the key
        // up in its loaded language pack.
        return ApplicationLoader.applicationContext.getString(res);
    }

    public void checkAkaStringFile(boolean useRemote, boolean force) {
        Log.i("LocaleController", "string file check: remote " + useRemote + ", force " + force);
    }
}
