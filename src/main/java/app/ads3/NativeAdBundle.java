/*
 * Pairs a native ad with the promo banner whose title, description, CTA text and icon the row view
 * displays; both are set once in the constructor and only read afterwards.
 */
package app.ads3;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAdBundle {
    private NativeAd nativeAd;
    private NativePromoBanner promoBanner;
    public NativeAdBundle( NativeAd nativeAd,  NativePromoBanner nativePromoBanner) {
        this.nativeAd = nativeAd;
        this.promoBanner = nativePromoBanner;
    }

    public NativeAd getNativeAd() {
            return this.nativeAd;
    }

    public NativePromoBanner getPromoBanner() {
            return this.promoBanner;
    }
}
