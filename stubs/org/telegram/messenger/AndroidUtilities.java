/*
 * Stand-in for the messenger host's AndroidUtilities: the members the app layer calls. The font
 * list names the typeface families this host offers; entry 0 is the default font and entry 1 the
 * device's.
 */
package org.telegram.messenger;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import app.core.AppSettings;

public class AndroidUtilities {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static float density = 1;
    /** The width of the dialog list, 0 until the host lays it out. */
    public static int dialogWith;
    /** The dialog rows' text start, in dp. */
    public static int leftBaseline = 72;

    public static String[] fontFileList = {"", "", "monospace", "sans-serif", "serif", "sans-serif-condensed",
            "serif-monospace", "sans-serif-black", "cursive", "casual", "sans-serif-smallcaps"};

    private static Typeface typeface;

    static {
        density = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
    }

    /** Runs the task on the main thread. */
    public static void runOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /** Runs the task on the main thread after the delay, in ms. */
    public static void runOnUIThread(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    /** Reads the display's density again for the screen's configuration. */
    public static void checkDisplaySize(android.content.Context context, android.content.res.Configuration configuration) {
        // Only the density is read again here, while the host's checkDisplaySize also refreshes
        // the display size and other screen values.
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp(float value) {
        return value == 0 ? 0 : (int) Math.ceil(density * value);
    }

    /** The app's typeface: the chosen entry of fontFileList. */
    public static Typeface getTypeface() {
        if (typeface == null) {
            refreshTypeface();
        }
        return typeface;
    }

    /** Loads the typeface again after the font choice changed. */
    public static void refreshTypeface() {
        int index = AppSettings.getInstance().getFontNames();
        String family = index >= 0 && index < fontFileList.length ? fontFileList[index] : "";
        typeface = family.isEmpty() ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL);
    }
}
