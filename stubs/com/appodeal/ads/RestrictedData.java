// Stand-in for the host ad framework's user data access (an ad service that is not part of this
// project).
package com.appodeal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RestrictedData {

    @Nullable
    private final String ifa;

    /**
     * @param ifa the advertising id that the host read.
     */
    public RestrictedData(@Nullable String ifa) {
        this.ifa = ifa;
    }

    @Nullable
    public String getIfa() {
        return ifa;
    }

    /**
     * The active network's type (wifi, mobile or other), or null when there is no active network.
     */
    @Nullable
    public ConnectionData getConnectionData(@NonNull Context context) {
        NetworkInfo info = NetworkState.getActiveNetwork(context);
        if (info == null) {
            return null;
        }
        int type = info.getType();
        return new ConnectionData(type == ConnectivityManager.TYPE_WIFI ? "wifi"
                : type == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other");
    }
}
