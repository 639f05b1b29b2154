/*
 * Stand-in for the messenger host's application class: the app's own application
 * (app.core.AkaApplication) extends it, and it publishes the application context at start.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;

    /** Finishes the host's start-up when a screen opens first; this host has nothing left to do. */
    public static void postInitApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
