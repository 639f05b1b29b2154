/*
 * Stand-in for the messenger host's ConnectionsManager: the connection state follows the device's
 * network (connected, or waiting for network), and the time is this device's clock.
 */
package org.telegram.tgnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

public class ConnectionsManager {

    public static final int ConnectionStateWaitingForNetwork = 2;
    public static final int ConnectionStateConnected = 3;

    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized ConnectionsManager getInstance(int account) {
        if (Instance[account] == null) {
            Instance[account] = new ConnectionsManager();
        }
        return Instance[account];
    }

    public int getConnectionState() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Only these two states come back, from the device's network alone, while the host also
        // reports its connecting and updating states.
        return network != null && network.isConnected() ? ConnectionStateConnected : ConnectionStateWaitingForNetwork;
    }

    public int getCurrentTime() {
        // Device clock only, while the host corrects its time by the measured offset from server
        // time.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
