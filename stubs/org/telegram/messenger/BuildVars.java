/*
 * Stand-in for the messenger host's build constants. The app config may replace the API id and
 * hash at run time.
 */
package org.telegram.messenger;

public class BuildVars {

    public static int APP_ID = 0;
    public static String APP_HASH = "";
    public static int FIRST_VERSION = 1;

    public static boolean isBeta() {
        return false;
    }
}
