/*
 * Supplies the main and other network JSON lists, and refreshes them from an ad configuration that
 * may be null.
 */
package com.appodeal.ads.networks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.AdConfiguration;

import java.util.List;

import org.json.JSONObject;

public interface NetworkSource {

    @NonNull
    List<JSONObject> getNetworks();

    @NonNull
    List<JSONObject> getOtherNetworks();

    void update(@Nullable AdConfiguration configuration);
}
