/*
 * Builds a Google Mobile Ads AdView for one banner request, picks its ad size and the height to
 * report from the banner params and the screen, then starts the load. The nested listener receives
 * the view's load, failure and open events and forwards them to the unified callback given to
 * load. The view is kept in a field so onDestroy can detach the listener and destroy it, which
 * means load has to run first for onDestroy to have anything to release.
 */
package com.appodeal.ads.adapters.admob.banner;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBanner extends UnifiedBanner<AdmobNetwork.RequestParams> {

    @Nullable
    private AdView adView;

    /**
     * Loads a banner ad and notifies [callback] about it.
     * @param activity current valid activity.
     * @param unifiedBannerParams unified banner ad params
     * @param requestParams key params for fetching an ad from network and additional optional params.
     * @param callback callback for notifying about the state of the ad.
     */
    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedBannerParams unifiedBannerParams, @NonNull AdmobNetwork.RequestParams requestParams, @NonNull UnifiedBannerCallback callback) throws Exception {
        adView = new AdView(activity);
        adView.setAdUnitId(requestParams.key);

        // Height that the listener later reports on success; each branch below sets it together
        // with the matching ad size.
        int height;
        float screenHeight = UnifiedAdUtils.getScreenHeightInDp(activity);
        if (unifiedBannerParams.useSmartBanners(activity)) {
            if (requestParams.useAdaptiveBanner) {
                // The adaptive size is computed from the widest width the params allow, and its
                // own height is reported instead of a fixed value.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, unifiedBannerParams.getMaxWidth(activity));
                adView.setAdSize(adSize);
                height = adSize.getHeight();
            } else {
                adView.setAdSize(AdSize.SMART_BANNER);
                // Fixed height chosen by screen height in dp: 380 gives 32, 600 gives 50 and 800
                // gives 90, while exactly 720 falls in the middle range and gives 50.
                if (screenHeight <= 400f) {
                    height = 32;
                } else if (screenHeight > 720f) {
                    height = 90;
                } else {
                    height = 50;
                }
            }
        } else if (unifiedBannerParams.needLeaderBoard(activity)) {
            adView.setAdSize(AdSize.LEADERBOARD);
            height = 90;
        } else {
            adView.setAdSize(AdSize.BANNER);
            height = 50;
        }
        // The listener gets this same view and the height chosen above, so the success callback
        // can report them without recomputing anything.
        adView.setAdListener(new AdmobBannerListener(this, callback, adView, height));
        adView.loadAd(requestParams.request);
    }

    /**
     * Destroys the ad object.
     */
    @Override
    public void onDestroy() {
        // The listener is cleared before destroy so no later event reaches the callback, and the
        // field is nulled so a second call does nothing.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Holds the banner, callback, view and target height captured at load time; each event is
     * passed to the superclass first and then mapped onto the callback.
     */
    @VisibleForTesting
    static final class AdmobBannerListener extends AdListener {
        @NonNull
        private final AdmobBanner banner;
        @NonNull
        private final UnifiedBannerCallback callback;
        @NonNull
        private final AdView adView;
        private final int targetHeight;

        AdmobBannerListener(@NonNull AdmobBanner banner, @NonNull UnifiedBannerCallback callback, @NonNull AdView adView, int targetHeight) {
            this.banner = banner;
            this.callback = callback;
            this.adView = adView;
            this.targetHeight = targetHeight;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            AdSize adSize = adView.getAdSize();
            // Smart and adaptive sizes set in load land here and turn on refresh on rotate;
            // LEADERBOARD and BANNER leave that setting unchanged.
            if (adSize != AdSize.LEADERBOARD && adSize != AdSize.BANNER) {
                banner.setRefreshOnRotate(true);
            }
            // Reports the loaded view with -1 and the height chosen in load.
            callback.onAdLoaded(adView, -1, targetHeight);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The message and code are logged only when an error object is present, but the mapped
            // failure is reported in every case.
            if (loadAdError != null) {
                callback.printError(loadAdError.getMessage(), loadAdError.getCode());
            }
            callback.onAdLoadFailed(AdmobNetwork.mapError(loadAdError));
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Opening the ad is reported to the callback as a click.
            callback.onAdClicked();
        }
    }
}
