/*
 * Stand-in for the messenger host's NotificationsController: the launcher badge is the host's
 * work; here a badge update is only logged.
 */
package org.telegram.messenger;

import android.util.Log;

public class NotificationsController {

    private static final NotificationsController[] Instance = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    private final int account;

    private NotificationsController(int account) {
        this.account = account;
    }

    public static synchronized NotificationsController getInstance(int account) {
        if (Instance[account] == null) {
            Instance[account] = new NotificationsController(account);
        }
        return Instance[account];
    }

    public void setAdDialogBadge() {
        Log.i("NotificationsController", "ad dialog badge updated for account " + account);
    }
}
