// Stand-in for the host ad framework's registry of network sources (an ad service that is not
// part of this project).
package com.appodeal.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.networks.NetworkSource;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the network source last registered for each ad type.
 */
public final class NetworkRegistry {

    private static final Map<AdType, NetworkSource> sources = new EnumMap<>(AdType.class);

    private NetworkRegistry() {
    }

    public static synchronized void register(@NonNull AdType adType, @NonNull NetworkSource source) {
        sources.put(adType, source);
    }

    @Nullable
    public static synchronized NetworkSource get(@NonNull AdType adType) {
        return sources.get(adType);
    }
}
