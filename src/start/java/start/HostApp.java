/*
 * Runs Host.prepare on the application before AkaApplication.onCreate, so the app's own start
 * finds the prepared device state; any failure there aborts the start.
 */
package start;

import app.core.AkaApplication;

/**
 * The app as the host starts it in a run: what the device holds before the start (Host.prepare),
 * then the app's own start, AkaApplication.onCreate.
 */
public class HostApp extends AkaApplication {

    @Override
    public void onCreate() {
        try {
            Host.prepare(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
