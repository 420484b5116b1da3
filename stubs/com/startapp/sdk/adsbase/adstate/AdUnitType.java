// Stand-in for the host ad framework's ad unit types (an ad service that is not part of this
// project).
package com.startapp.sdk.adsbase.adstate;

import androidx.annotation.Nullable;

public enum AdUnitType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE;

    /**
     * The type of that name, ignoring case; null for any other string or null.
     */
    @Nullable
    public static AdUnitType fromString(@Nullable String name) {
        for (AdUnitType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
