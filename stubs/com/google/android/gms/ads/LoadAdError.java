// Stand-in for the mobile ads library's load error (an ad service that is not part of this
// project).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError {

    private final int code;
    @NonNull
    private final String message;

    public LoadAdError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
