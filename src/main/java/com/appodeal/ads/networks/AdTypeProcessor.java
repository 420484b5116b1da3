package com.appodeal.ads.networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdConfiguration;
import com.appodeal.ads.AdType;

import java.util.List;

import org.json.JSONObject;

/**
 * Moves the entries whose "type" names another ad type to the other networks; an entry without
 * "type" stays.
 */
class AdTypeProcessor implements NetworkProcessor {

    @NonNull
    private final AdType adType;

    AdTypeProcessor(@NonNull AdType adType) {
        this.adType = adType;
    }

    @Override
    public void process(@NonNull NetworkData data,
                        @NonNull List<JSONObject> entries,
                        @Nullable AdConfiguration configuration) {
        // An entry without "type" is kept for every ad type. An entry whose "type" is "video" is
        // moved when the type is Banner.
        data.moveToOtherNetworks(entries,
                entry -> entry.has("type") && !adType.getCodeName().equals(entry.optString("type")));
    }
}
