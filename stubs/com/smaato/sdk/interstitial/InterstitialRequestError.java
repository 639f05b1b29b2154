/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {

    private final InterstitialError error;
    private final String adSpaceId;

    public InterstitialRequestError(InterstitialError error, String adSpaceId) {
        this.error = error;
        this.adSpaceId = adSpaceId;
    }

    public InterstitialError getInterstitialError() {
        return error;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }
}
