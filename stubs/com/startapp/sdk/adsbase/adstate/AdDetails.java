// Stand-in for the host ad framework's ad details (an ad service that is not part of this project).
package com.startapp.sdk.adsbase.adstate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdDetails {

    @NonNull
    private final AdUnitType adUnitType;
    @Nullable
    private final String placement;

    public AdDetails(@NonNull AdUnitType adUnitType, @Nullable String placement) {
        this.adUnitType = adUnitType;
        this.placement = placement;
    }

    @NonNull
    public AdUnitType getAdUnitType() {
        return adUnitType;
    }

    @Nullable
    public String getPlacement() {
        return placement;
    }
}
