/*
 * Stand-in for the messenger host's per-account UserConfig: the logged-in user's id (0 when no
 * user is logged in on that account) and phone number.
 */
package org.telegram.messenger;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = 5;
    public static int selectedAccount;

    private static volatile UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    public long clientUserId;
    public String clientPhone;

    public static synchronized UserConfig getInstance(int account) {
        if (Instance[account] == null) {
            Instance[account] = new UserConfig();
        }
        return Instance[account];
    }

    public long getClientUserId() {
        return clientUserId;
    }

    public String getClientPhone() {
        return clientPhone;
    }
}
