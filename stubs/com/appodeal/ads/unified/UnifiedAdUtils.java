// Stand-in for the host ad framework's ad helpers (an ad service that is not part of this project).
package com.appodeal.ads.unified;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public final class UnifiedAdUtils {

    private UnifiedAdUtils() {
    }

    public static float getScreenHeightInDp(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }

    static float getScreenWidthInDp(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
