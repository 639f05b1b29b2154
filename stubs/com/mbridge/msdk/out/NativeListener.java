/*
 * Stand-in for the Mintegral SDK (not served here): init reports success for an app id and key;
 * a load answers its listener with campaigns built from the request, or an error for an empty
 * unit id; show calls the shown and closed callbacks. Nothing is drawn or sent.
 */
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int type);
    }

    public interface NativeTrackingListener {
        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);
    }
}
