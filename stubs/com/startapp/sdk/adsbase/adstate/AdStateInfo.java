// Stand-in for the host ad framework's ad state (an ad service that is not part of this project).
package com.startapp.sdk.adsbase.adstate;

import androidx.annotation.NonNull;

public class AdStateInfo {

    @NonNull
    private final AdDetails adDetails;

    public AdStateInfo(@NonNull AdDetails adDetails) {
        this.adDetails = adDetails;
    }

    @NonNull
    public AdDetails getAdDetails() {
        return adDetails;
    }
}
