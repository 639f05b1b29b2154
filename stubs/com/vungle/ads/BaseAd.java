/*
 * Stand-in for the Liftoff (Vungle) SDK (not served here): init with an app id reports success; a
 * load answers its listener with an ad built from the placement id, or an error for an empty one;
 * play calls the start, impression and end callbacks. Nothing is drawn or sent.
 */
package com.vungle.ads;

import android.content.Context;
import android.text.TextUtils;

public abstract class BaseAd {

    protected final Context context;
    protected final String placementId;
    protected BaseAdListener adListener;
    protected boolean loaded;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * adMarkup is ignored here, while the SDK uses it to load a bidding ad.
     */
    public void load(String adMarkup) {
        VungleAds.main.post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                adListener.onAdFailedToLoad(this, new VungleError(VungleError.INVALID_PLACEMENT_ID, "empty placement id"));
            } else {
                loaded = true;
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean canPlayAd() {
        return loaded;
    }
}
