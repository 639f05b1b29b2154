/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package app.core;

import android.util.Log;

/** Debug log of the app layer. */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
