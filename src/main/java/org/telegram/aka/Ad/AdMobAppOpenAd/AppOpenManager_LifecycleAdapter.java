package org.telegram.aka.Ad.AdMobAppOpenAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager manager;

    AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Only ON_START is forwarded, and nothing is dispatched when hasMethodCalls is true. With a
     * logger, the call runs only when logger.approveCall returns true.
     */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasMethodCalls, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        if (hasMethodCalls) return;

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                manager.onMoveToForeground();
            }
        }
    }
}
