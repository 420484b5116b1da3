// Stand-in for the host ad framework's entry point (an ad service that is not part of this
// project): only the version that crash reports carry.
package com.appodeal.ads;

import androidx.annotation.NonNull;

public final class Appodeal {

    private static final String VERSION = "3.0.0";

    private Appodeal() {
    }

    @NonNull
    public static String getVersion() {
        // Fixed in this stub; the SDK reports its own version.
        return VERSION;
    }
}
