// Stand-in for a text helper of the measurement library bundled with the host ad framework (an ad
// service that is not part of this project).
package com.iab.omid.library.startapp;

import androidx.annotation.NonNull;

import java.util.List;

public final class b_2 {

    private b_2() {
    }

    /**
     * The strings joined with commas.
     */
    @NonNull
    public static String a(@NonNull List<String> values) {
        return String.join(",", values);
    }

    /**
     * A plain text naming the object's class.
     */
    @NonNull
    public static String b(@NonNull Object object) {
        return object.getClass().getName();
    }
}
