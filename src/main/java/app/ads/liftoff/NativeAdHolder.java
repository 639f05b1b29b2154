package app.ads.liftoff;

import com.vungle.ads.NativeAd;

/**
 * Pairs an SDK native ad with the cell rendering it. getNativeAd returns the cell and getAdView
 * returns the SDK ad.
 */
public class NativeAdHolder {
    private NativeAd nativeAd;
    private NativeAdCell adView;

    public NativeAdHolder(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdCell getNativeAd() {
        return adView;
    }

    public NativeAd getAdView() {
        return nativeAd;
    }

    public void setAdView(NativeAdCell view) {
        adView = view;
    }

    public void setRendered(boolean rendered) {
    }
}
