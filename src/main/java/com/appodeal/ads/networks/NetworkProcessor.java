package com.appodeal.ads.networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdConfiguration;

import java.util.List;

import org.json.JSONObject;

/**
 * One step of an update: moves the entries that do not belong out of the list into the data's
 * other networks.
 */
interface NetworkProcessor {

    /**
     * Changes the given list in place. The configuration may be null, and neither processor here
     * reads it.
     */
    void process(@NonNull NetworkData data,
                 @NonNull List<JSONObject> entries,
                 @Nullable AdConfiguration configuration);
}
