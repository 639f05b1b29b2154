package app.ads.liftoff;

import com.vungle.ads.u0_2;

/**
 * Pairs an SDK native ad with the cell rendering it. getNativeAd returns the cell and getAdView
 * returns the SDK ad.
 */
public class NativeAdHolder {
    private u0_2 nativeAd;
    private NativeAdCell adView;

    public NativeAdHolder(u0_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdCell getNativeAd() {
        return adView;
    }

    public u0_2 getAdView() {
        return nativeAd;
    }

    public void setAdView(NativeAdCell view) {
        adView = view;
    }

    public void setRendered(boolean rendered) {
    }
}
