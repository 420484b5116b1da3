// Stand-in for the host ad framework's banner adapter base (an ad service that is not part of this
// project).
package com.appodeal.ads.unified;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Base of a banner adapter; T is the adapter's own request parameters.
 */
public abstract class UnifiedBanner<T> {

    private boolean refreshOnRotate;

    public abstract void load(@NonNull Activity activity,
                              @NonNull UnifiedBannerParams unifiedBannerParams,
                              @NonNull T requestParams,
                              @NonNull UnifiedBannerCallback callback) throws Exception;

    public abstract void onDestroy();

    public void setRefreshOnRotate(boolean refreshOnRotate) {
        this.refreshOnRotate = refreshOnRotate;
    }

    /**
     * Read by the host: whether the banner is loaded again after a rotation.
     */
    public boolean isRefreshOnRotate() {
        return refreshOnRotate;
    }
}
