// Stand-in for the host ad framework's helpers (an ad service that is not part of this project).
package com.startapp.sdk.adsbase.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public final class Utils {

    private Utils() {
    }

    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(@Nullable Object[] values) {
        return Arrays.hashCode(values);
    }

    /**
     * The host's hidden strings stay hidden: this is no decoder and gives an empty string.
     */
    @NonNull
    public static String decode(@NonNull int[] data) {
        return "";
    }
}
