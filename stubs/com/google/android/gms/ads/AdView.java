// Stand-in for the mobile ads library's banner view (an ad service that is not part of this
// project): it serves no ads, it only tells its listener what a load and a click give.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdView extends View {

    @Nullable
    private String adUnitId;
    @Nullable
    private AdSize adSize;
    @Nullable
    private AdListener adListener;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public void setAdUnitId(@Nullable String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(@Nullable AdSize adSize) {
        this.adSize = adSize;
    }

    @Nullable
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads at once: with an ad unit id and a size the listener hears onAdLoaded, otherwise
     * onAdFailedToLoad with an invalid request.
     */
    public void loadAd(@Nullable AdRequest request) {
        if (adListener == null) {
            return;
        }
        // Callbacks arrive at once here, but the real AdView loads asynchronously and throws
        // IllegalStateException without an ad unit id and size.
        if (adUnitId != null && adSize != null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad unit id and ad size must be set"));
        }
    }

    /**
     * A click opens the ad.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (adListener != null) {
            adListener.onAdOpened();
        }
        return handled;
    }

    public void destroy() {
        adListener = null;
    }
}
