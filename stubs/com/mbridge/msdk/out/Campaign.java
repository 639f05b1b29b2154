/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk.out;

/** One ad of a native load, built from its unit id. */
public class Campaign {

    private final String appName;
    private final String appDesc;

    public Campaign(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }
}
