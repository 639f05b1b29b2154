/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler {

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener adListener;
    private boolean released;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    /**
     * Ignores the listener in this stub, so no tracking callback ever fires.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null || released) {
                return;
            }
            String unitId = (String) properties.get("unit_id");
            if (TextUtils.isEmpty(unitId)) {
                adListener.onAdLoadError("empty unit id");
            } else {
                // Always gives exactly one campaign and template 2, built from the unit id.
                adListener.onAdLoaded(Collections.singletonList(new Campaign("Ad of " + unitId, "Served for " + unitId)), 2);
            }
        });
    }

    public void release() {
        released = true;
        adListener = null;
    }
}
