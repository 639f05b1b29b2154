/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public class ResponseInfo {

    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
