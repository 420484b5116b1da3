// Stand-in for the host ad framework's ad types (an ad service that is not part of this project).
package com.appodeal.ads;

import androidx.annotation.NonNull;

/**
 * The ad types of the host, each with the name that a network entry's "type" carries.
 */
public enum AdType {
    Banner("banner"),
    Mrec("mrec"),
    Interstitial("interstitial"),
    Video("video"),
    Rewarded("rewarded_video"),
    Native("native");

    @NonNull
    private final String codeName;

    AdType(@NonNull String codeName) {
        this.codeName = codeName;
    }

    @NonNull
    public String getCodeName() {
        return codeName;
    }
}
