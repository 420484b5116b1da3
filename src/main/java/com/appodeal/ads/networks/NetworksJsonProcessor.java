package com.appodeal.ads.networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdConfiguration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Moves the entries whose "network" is not named in the "networks" array to the other networks;
 * without that array it does nothing.
 */
class NetworksJsonProcessor implements NetworkProcessor {

    @Nullable
    private final JSONArray networks;

    NetworksJsonProcessor(@Nullable JSONArray networks) {
        this.networks = networks;
    }

    @Override
    public void process(@NonNull NetworkData data,
                        @NonNull List<JSONObject> entries,
                        @Nullable AdConfiguration configuration) {
        // A missing array keeps every entry. An empty array moves every entry, because no name can
        // match.
        if (networks == null) {
            return;
        }
        // Rebuilt on each call, then checked once per entry with a constant-time lookup.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < networks.length(); i++) {
            names.add(networks.optString(i));
        }
        data.moveToOtherNetworks(entries, entry -> !names.contains(entry.optString("network")));
    }
}
