// Stand-in for the host ad framework's banner parameters (an ad service that is not part of this
// project).
package com.appodeal.ads.unified;

import android.content.Context;

import androidx.annotation.NonNull;

public class UnifiedBannerParams {

    private static final int LEADERBOARD_MIN_WIDTH_DP = 728;

    private final boolean useSmartBanners;

    /**
     * @param useSmartBanners the host's setting for smart banners.
     */
    public UnifiedBannerParams(boolean useSmartBanners) {
        this.useSmartBanners = useSmartBanners;
    }

    public boolean useSmartBanners(@NonNull Context context) {
        return useSmartBanners;
    }

    /**
     * Whether the screen is wide enough for a leaderboard.
     */
    public boolean needLeaderBoard(@NonNull Context context) {
        return getMaxWidth(context) >= LEADERBOARD_MIN_WIDTH_DP;
    }

    /**
     * The screen width in dp.
     */
    public int getMaxWidth(@NonNull Context context) {
        return Math.round(UnifiedAdUtils.getScreenWidthInDp(context));
    }
}
