/*
 * Holds one ad configuration, fixed at construction, together with the loaded ad objects that go
 * with it. Every loaded field starts null and is filled only through its setter. Getters return
 * the stored references unchanged, so callers must handle null for anything not yet set.
 */
package ads;

import com.pritator.Models.AdConfig2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import app.ads3.NativeAdBundle;

public class AdItem {
    private app.ads.liftoff.NativeAdHolder adTracker;
    private app.ads2.NativeAdBundle adConfig;
    /**
     * NativeAdContainer2 renders only the first element of this list and needs it to be non-null.
     */
    private List<NativeAd> nativeAds;
    /**
     * AdDialogView.setDialog dereferences this view, so it must be set before that call.
     */
    private AdView adView;
    private NativeAdBundle contentSource;
    private app.ads4.NativeAdPair adStyle;
    private AdConfig2 adInfo;

    public AdItem(AdConfig2 result) {
        adInfo = result;
    }

    public AdConfig2 getAdInfo() {
        return adInfo;
    }

    public AdView getAdView() {
        return adView;
    }

    public app.ads.liftoff.NativeAdHolder getAdTracker() {
        return adTracker;
    }

    public app.ads2.NativeAdBundle getAdConfig() {
        return adConfig;
    }

    public NativeAdBundle getContentSource() {
        return contentSource;
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    public app.ads4.NativeAdPair getAdStyle() {
        return adStyle;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
    }

    public void setAdTracker(app.ads.liftoff.NativeAdHolder adTracker) {
        this.adTracker = adTracker;
    }

    public void setAdConfig(app.ads2.NativeAdBundle adConfig) {
        this.adConfig = adConfig;
    }

    public void setContentSource(NativeAdBundle contentSource) {
        this.contentSource = contentSource;
    }

    public void setNativeAds(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public void setAdStyle(app.ads4.NativeAdPair adStyle) {
        this.adStyle = adStyle;
    }
}
