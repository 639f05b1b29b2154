/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.core;

import android.app.Application;
import android.text.TextUtils;

public class SmaatoSdk {

    private static String publisherId;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static boolean isSmaatoSdkInitialised() {
        return !TextUtils.isEmpty(publisherId);
    }
}
