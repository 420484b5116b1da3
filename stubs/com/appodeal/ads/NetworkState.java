// Stand-in for the host ad framework's network state helper (an ad service that is not part of
// this project).
package com.appodeal.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isConnected(@NonNull Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    @Nullable
    static NetworkInfo getActiveNetwork(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
