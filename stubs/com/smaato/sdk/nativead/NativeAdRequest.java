/*
 * Stand-in for the Smaato SDK (not served here): init records the publisher id; a load answers
 * its listener with an ad built from the ad space id, or an error for an empty one; show calls the
 * opened, impression and closed callbacks. Nothing is drawn or sent.
 */
package com.smaato.sdk.nativead;

public abstract class NativeAdRequest {
    public abstract String adSpaceId();

    public abstract boolean shouldFetchPrivacy();

    public abstract boolean shouldReturnUrlsForImageAssets();

    public abstract String mediationNetworkName();

    public abstract String mediationNetworkSdkVersion();

    public abstract String mediationAdapterVersion();

    public abstract String uniqueUBId();
}
