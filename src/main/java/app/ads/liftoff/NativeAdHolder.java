/*
 * Pairs a native ad with the NativeAdCell last bound to it, so DialogAdCell can move that same
 * view between rows.
 */
package app.ads.liftoff;

import com.vungle.ads.NativeAd;

/**
 * Pairs an SDK native ad with the cell rendering it.
 */
public class NativeAdHolder {
    private NativeAd nativeAd;
    /**
     * Null until setAdCell is called.
     */
    private NativeAdCell adCell;

    public NativeAdHolder(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdCell getAdCell() {
        return adCell;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setAdCell(NativeAdCell cell) {
        adCell = cell;
    }

    public void setRendered(boolean rendered) {
    }
}
