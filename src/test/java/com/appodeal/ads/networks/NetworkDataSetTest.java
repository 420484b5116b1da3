/*
 * Checks how a network data set splits its entries on update. Entries of another ad type, and
 * entries whose network is not in the "networks" array, go to other networks; the rest stay in
 * their order. It also checks that an update registers the set and that a second update gives the
 * same split.
 */
package com.appodeal.ads.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appodeal.ads.AdType;
import com.appodeal.ads.NetworkRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkDataSetTest {

    /**
     * Entry 3 has no type, so the ad type rule keeps it; the ids let tests compare which entries
     * went where, and in what order.
     */
    private static final String ADS = "\"ads\": ["
            + "{\"id\": 1, \"type\": \"banner\", \"network\": \"admob\"},"
            + "{\"id\": 2, \"type\": \"video\", \"network\": \"admob\"},"
            + "{\"id\": 3, \"network\": \"vungle\"},"
            + "{\"id\": 4, \"type\": \"banner\", \"network\": \"mintegral\"}]";

    private static List<Integer> ids(List<JSONObject> entries) {
        List<Integer> ids = new ArrayList<>();
        for (JSONObject entry : entries) {
            ids.add(entry.optInt("id"));
        }
        return ids;
    }

    @Test
    public void updateSplitsEntriesAndRegistersTheSet() throws Exception {
        NetworkDataSet set = new NetworkDataSet(
                new JSONObject("{" + ADS + ", \"networks\": [\"admob\", \"vungle\"]}"), AdType.Banner);

        assertEquals(List.of(1, 2, 3, 4), ids(set.getNetworks()));
        assertTrue(set.getOtherNetworks().isEmpty());

        set.update(null);

        // For banners with admob and vungle allowed, 2 is a video and 4 is mintegral, so both
        // move, while 1 and 3 stay.
        assertEquals(List.of(1, 3), ids(set.getNetworks()));
        assertEquals(List.of(2, 4), ids(set.getOtherNetworks()));
        assertSame(set, NetworkRegistry.get(AdType.Banner));

        // A second update must not move entries again or lose any.
        set.update(null);

        assertEquals(List.of(1, 3), ids(set.getNetworks()));
        assertEquals(List.of(2, 4), ids(set.getOtherNetworks()));
    }

    @Test
    public void withoutNetworksArrayOnlyTheAdTypeRuleApplies() throws Exception {
        NetworkDataSet set = new NetworkDataSet(new JSONObject("{" + ADS + "}"), AdType.Video);

        set.update(null);

        // Without a networks array only the type rule applies: for video, 1 and 4 are banners and
        // move, and 3 has no type and stays.
        assertEquals(List.of(2, 3), ids(set.getNetworks()));
        assertEquals(List.of(1, 4), ids(set.getOtherNetworks()));
    }
}
