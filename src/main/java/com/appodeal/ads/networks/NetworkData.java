package com.appodeal.ads.networks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network entries of one ad type and the two lists built from them.
 */
public class NetworkData {

    /**
     * The entries that processors work on; those they leave become {@link #networks}.
     */
    @NonNull
    List<JSONObject> entries = new ArrayList<>();

    /**
     * Replaced as a whole by parse and build rather than changed in place.
     */
    @NonNull
    List<JSONObject> networks = new ArrayList<>();

    /**
     * Entries that a processor moved out of {@link #entries}.
     */
    @NonNull
    List<JSONObject> otherNetworks = new ArrayList<>();

    /**
     * Reads every object of the JSON's "ads" array into the entries; until a build, networks holds
     * all of them and otherNetworks none.
     */
    void parse(@NonNull JSONObject json) {
        // A fresh list, so a second parse drops the earlier entries.
        entries = new ArrayList<>();
        JSONArray ads = json.optJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                // optJSONObject gives null for an item that is not an object, and such an item is
                // skipped.
                JSONObject entry = ads.optJSONObject(i);
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
        // Copies the list, so later removals from entries leave networks as parsed.
        networks = new ArrayList<>(entries);
        otherNetworks = new ArrayList<>();
    }

    /**
     * A new data whose own lists hold the same entries, so processing it leaves this one as it is.
     */
    @NonNull
    NetworkData copy() {
        // The lists are copied but the JSONObjects are shared, so changing an entry's fields shows
        // in both.
        NetworkData data = new NetworkData();
        data.entries = new ArrayList<>(entries);
        data.networks = new ArrayList<>(networks);
        data.otherNetworks = new ArrayList<>(otherNetworks);
        return data;
    }

    /**
     * Sets the networks to the entries that the processors left, in order.
     */
    void build() {
        // Copies the list, so a later move out of entries leaves the built networks unchanged.
        networks = new ArrayList<>(entries);
    }

    /**
     * Moves each of the given entries that the test matches into the other networks, in order.
     */
    void moveToOtherNetworks(@NonNull List<JSONObject> entries, @NonNull Predicate<JSONObject> test) {
        // The list passed in is changed, not necessarily this data's entries field. Removal goes
        // through the iterator because removing inside a for-each throws
        // ConcurrentModificationException.
        Iterator<JSONObject> iterator = entries.iterator();
        while (iterator.hasNext()) {
            JSONObject entry = iterator.next();
            if (test.test(entry)) {
                iterator.remove();
                otherNetworks.add(entry);
            }
        }
    }
}
