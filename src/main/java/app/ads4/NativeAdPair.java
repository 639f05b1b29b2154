/*
 * Pairs a native ad with the renderer that supplies its assets and tracks its view; both are set
 * once in the constructor and only read afterwards.
 */
package app.ads4;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRenderer;

public class NativeAdPair {
    private NativeAd nativeAd;
    private NativeAdRenderer renderer;

    public NativeAdPair(NativeAd nativeAd, NativeAdRenderer renderer) {
        this.nativeAd = nativeAd;
        this.renderer = renderer;

    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAdRenderer getRenderer() {
        return renderer;
    }
}
