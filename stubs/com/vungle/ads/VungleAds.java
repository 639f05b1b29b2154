/*
 * Stand-in for the Liftoff (Vungle) SDK (not served here): init with an app id reports success; a
 * load answers its listener with an ad built from the placement id, or an error for an empty one;
 * play calls the start, impression and end callbacks. Nothing is drawn or sent.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class VungleAds {

    static final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context context, String appId, InitializationListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError(new VungleError(VungleError.INVALID_APP_ID, "empty app id"));
            } else {
                listener.onSuccess();
            }
        });
    }
}
