/*
 * Holds parsed network data for one ad type and rebuilds a processed copy each time update runs.
 * The constructor parses the JSON and sets up an ad type processor and one for the JSON networks
 * array; update applies them in that order to a fresh copy, builds it and registers this set. The
 * getters return the latest copy, or the untouched initial copy before any update.
 */
package com.appodeal.ads.networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.AdConfiguration;
import com.appodeal.ads.AdType;
import com.appodeal.ads.NetworkRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkDataSet extends NetworkData implements NetworkSource {

    @VisibleForTesting
    final List<NetworkProcessor> processors = new ArrayList<>();

    private AdType adType;

    private NetworkData currentData;

    public NetworkDataSet(@NonNull JSONObject fromJson,
                          @NonNull AdType adType) {
        parse(fromJson);

        JSONArray jsonNetworks = fromJson.optJSONArray("networks");

        this.adType = adType;
        processors.add(new AdTypeProcessor(adType));
        processors.add(new NetworksJsonProcessor(jsonNetworks));

        currentData = copy();
    }

    @NonNull
    @Override
    public List<JSONObject> getNetworks() {
        return currentData.networks;
    }

    @NonNull
    @Override
    public List<JSONObject> getOtherNetworks() {
        return currentData.otherNetworks;
    }

    @Override
    public void update(@Nullable AdConfiguration configuration) {
        // Starting from a new copy of this object keeps earlier processing from carrying over into
        // the next update.
        currentData = copy();
        for (NetworkProcessor processor : processors) {
            processor.process(currentData, currentData.entries, configuration);
        }
        currentData.build();

        NetworkRegistry.register(adType, this);
    }
}
