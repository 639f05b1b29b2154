/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.core;

import android.app.Application;
import android.text.TextUtils;

public class SmaatoSdk {

    private static boolean initialised;

    public static void init(Application application, String publisherId) {
        initialised = !TextUtils.isEmpty(publisherId);
    }

    public static boolean isSmaatoSdkInitialised() {
        return initialised;
    }
}
