/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    private int consentStatus;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Only stored in this stub; nothing reads it.
     */
    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        // Succeeds whenever both the id and key are non-empty, without contacting any server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.get("appId")) || TextUtils.isEmpty(config.get("appKey"))) {
                listener.onInitFail("missing app id or key");
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
