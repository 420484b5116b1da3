// Stand-in for the host ad framework's connection data (an ad service that is not part of this
// project).
package com.appodeal.ads;

import androidx.annotation.NonNull;

public class ConnectionData {

    @NonNull
    public final String type;

    public ConnectionData(@NonNull String type) {
        this.type = type;
    }
}
