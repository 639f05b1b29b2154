/*
 * Stand-in for the Liftoff (Vungle) SDK (not served here): init with an app id reports success; a
 * load answers its listener with an ad built from the placement id, or an error for an empty one;
 * play calls the start, impression and end callbacks. Nothing is drawn or sent.
 */
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.List;

public class NativeAd extends BaseAd {

    private boolean registered;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public String getAdTitle() {
        return "Ad of " + placementId;
    }

    public String getAdBodyText() {
        return "Served for " + placementId;
    }

    public String getAdCallToActionText() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    /** Shows the ad in the given views: counts an impression, and a click on a clickable view. */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, List<? extends View> clickableViews) {
        if (registered || adListener == null) {
            return;
        }
        registered = true;
        adListener.onAdImpression(this);
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> adListener.onAdClicked(this));
            }
        }
    }

    public void unregisterView() {
        registered = false;
    }
}
