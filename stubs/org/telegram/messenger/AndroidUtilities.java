/*
 * Stand-in for the messenger host's AndroidUtilities: the members the app layer calls.
 */
package org.telegram.messenger;

import android.os.Handler;
import android.os.Looper;

public class AndroidUtilities {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }
}
