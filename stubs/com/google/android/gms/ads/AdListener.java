// Stand-in for the mobile ads library's ad listener (an ad service that is not part of this
// project): each event does nothing until overridden.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}
