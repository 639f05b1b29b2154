/*
 * Stand-in for the AdMob SDK (not served here): a load answers its listener on the main thread
 * with an ad built from the request, or an error for an empty unit id; nothing is drawn or sent.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public final boolean customControlsRequested;

    private VideoOptions(boolean customControlsRequested) {
        this.customControlsRequested = customControlsRequested;
    }

    public static class Builder {
        private boolean customControls;

        public Builder setCustomControlsRequested(boolean requested) {
            customControls = requested;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(customControls);
        }
    }
}
