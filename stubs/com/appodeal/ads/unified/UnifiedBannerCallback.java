// Stand-in for the host ad framework's banner callback (an ad service that is not part of this
// project).
package com.appodeal.ads.unified;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.LoadingError;

public interface UnifiedBannerCallback {

    void onAdLoaded(@NonNull View view, int width, int height);

    void onAdLoadFailed(@NonNull LoadingError error);

    void onAdClicked();

    void printError(@Nullable String message, @Nullable Object code);
}
