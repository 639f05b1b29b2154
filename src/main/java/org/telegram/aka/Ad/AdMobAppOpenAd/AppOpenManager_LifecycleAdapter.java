package org.telegram.aka.Ad.AdMobAppOpenAd;

import androidx.lifecycle.g_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.s_2;

public class AppOpenManager_LifecycleAdapter implements g_2 {

    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Only ON_START is forwarded, and nothing is dispatched when hasMethodCalls is true. With a
     * logger, the call runs only when logger.a returns true.
     */
    @Override
    public void a(n_2 owner, j_2.b_2 event, boolean hasMethodCalls, s_2 logger) {
        boolean hasLogger = logger != null;

        if (hasMethodCalls) return;

        if (event == j_2.b_2.ON_START) {
            if (!hasLogger || logger.a("onMoveToForeground", 1)) {
                manager.onMoveToForeground();
            }
        }
    }
}
