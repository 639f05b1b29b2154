/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;

    public final int adChoicesPlacement;

    private NativeAdOptions(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        private int placement = ADCHOICES_TOP_RIGHT;

        /**
         * Ignores its argument in this stub, unlike AdMob, which keeps the video options.
         */
        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            this.placement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(placement);
        }
    }
}
