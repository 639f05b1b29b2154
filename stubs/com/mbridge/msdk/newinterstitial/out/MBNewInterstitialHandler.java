/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {

    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Calls both success callbacks back to back for any non-empty unit id, without any network
     * request.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ids.getUnitId())) {
                if (listener != null) {
                    listener.onResourceLoadFail(ids, "empty unit id");
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    /**
     * Shown and closed come within this call, with no video-complete callback and an empty reward
     * info.
     */
    public void show() {
        if (!ready) {
            if (listener != null) {
                listener.onShowFail(ids, "not ready");
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdShow(ids);
            listener.onAdClose(ids, new RewardInfo());
        }
    }
}
