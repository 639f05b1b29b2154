/*
 * Stand-in for the messenger host's FileLog: errors go to the log.
 */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {

    public static void e(Throwable e) {
        // Goes only to Logcat, while the host's FileLog also writes to its own log files when
        // logging is on.
        Log.e("FileLog", "error", e);
    }
}
