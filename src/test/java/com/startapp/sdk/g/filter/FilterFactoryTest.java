/*
 * Tests for FilterFactory and the filters it builds. A map with an integer "type" and a "params"
 * value picks the filter: 1 gives a bitmask, 2 a list of ad unit types, 3 a broadcast trigger, and
 * 4 an ad unit type with an optional placement. Input that fits no type yields a plain Filter that
 * accepts anything. The rest check each filter's accept rules against FlagsHolder, AdStateInfo and
 * Pair inputs.
 */
package com.startapp.sdk.g.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;

import com.startapp.sdk.adsbase.FlagsHolder;
import com.startapp.sdk.adsbase.adstate.AdDetails;
import com.startapp.sdk.adsbase.adstate.AdStateInfo;
import com.startapp.sdk.adsbase.adstate.AdUnitType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    /**
     * Builds the two-key map shape that FilterFactory.create reads.
     */
    private static Map<String, Object> params(int type, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("params", value);
        return params;
    }

    private static AdStateInfo state(AdUnitType type, String placement) {
        return new AdStateInfo(new AdDetails(type, placement));
    }

    /**
     * A lambda serves as FlagsHolder, returning fixed flags.
     */
    private static FlagsHolder flags(final int flags) {
        return () -> flags;
    }

    @Test
    public void createsTheFilterOfEachType() {
        assertEquals(new BitmaskFilter(6), FilterFactory.create(params(1, 6)));
        // Names match regardless of case ("Native" gives NATIVE), and unknown names are skipped
        // rather than failing the list.
        assertEquals(new AdUnitListFilter(Arrays.asList(AdUnitType.BANNER, AdUnitType.NATIVE)),
                FilterFactory.create(params(2, Arrays.asList("banner", "unknown", "Native"))));
        Map<String, Object> trigger = new HashMap<>();
        trigger.put("action", "com.example.PING");
        // Extra values become strings: the integer 3 turns into "3".
        trigger.put("extras", Collections.singletonMap("count", 3));
        assertEquals(new BroadcastTrigger("com.example.PING", Collections.singletonMap("count", "3")),
                FilterFactory.create(params(3, trigger)));
        assertEquals(new AdUnitFilter(AdUnitType.INTERSTITIAL, "menu"),
                FilterFactory.create(params(4, Arrays.asList("interstitial", "menu"))));
        // A one-element list gives a null placement, which accepts any placement.
        assertEquals(new AdUnitFilter(AdUnitType.INTERSTITIAL, null),
                FilterFactory.create(params(4, Collections.singletonList("interstitial"))));
    }

    @Test
    public void givesTheDefaultFilterForWhatFitsNoType() {
        // In order: null, a non-map, unknown type 9, a mask given as a string, a list whose only
        // name is unknown, a trigger with no action, and an empty list for type 4.
        Object[] misfits = {
                null, "type 1", params(9, 1), params(1, "6"), params(2, Collections.singletonList("unknown")),
                params(3, Collections.singletonMap("extras", Collections.emptyMap())), params(4, Collections.emptyList()),
        };
        for (Object misfit : misfits) {
            Filter filter = FilterFactory.create(misfit);
            // assertSame on the class means exactly the base Filter, not a subclass.
            assertSame(Filter.class, filter.getClass());
            assertTrue(filter.accept(new Object()));
        }
    }

    @Test
    public void bitmaskAcceptsOnlyFlagsWithinTheMask() {
        // The mask 0b0110 accepts flags with no bit outside it. 0b0100 and 0 pass, but 0b0101 sets
        // bit 0 and fails; an object that is not a FlagsHolder fails too.
        BitmaskFilter filter = new BitmaskFilter(0b0110);
        assertTrue(filter.accept(flags(0b0100)));
        assertTrue(filter.accept(flags(0)));
        assertFalse(filter.accept(flags(0b0101)));
        assertFalse(filter.accept(new Object()));
    }

    @Test
    public void adUnitFiltersCheckTypeAndPlacement() {
        AdUnitListFilter list = new AdUnitListFilter(Arrays.asList(AdUnitType.BANNER, AdUnitType.NATIVE));
        assertTrue(list.accept(state(AdUnitType.NATIVE, "menu")));
        assertFalse(list.accept(state(AdUnitType.REWARDED, "menu")));
        assertFalse(list.accept(new Object()));

        // A null placement matches any placement, even null. A set placement must match exactly,
        // so a state with a null placement is rejected.
        AdUnitFilter anyPlacement = new AdUnitFilter(AdUnitType.BANNER, null);
        assertTrue(anyPlacement.accept(state(AdUnitType.BANNER, "menu")));
        assertTrue(anyPlacement.accept(state(AdUnitType.BANNER, null)));
        assertFalse(anyPlacement.accept(state(AdUnitType.NATIVE, "menu")));

        AdUnitFilter placed = new AdUnitFilter(AdUnitType.BANNER, "menu");
        assertTrue(placed.accept(state(AdUnitType.BANNER, "menu")));
        assertFalse(placed.accept(state(AdUnitType.BANNER, "level_end")));
        assertFalse(placed.accept(state(AdUnitType.BANNER, null)));
    }

    @Test
    public void intentActionFilterComparesActionAndExtrasAsStrings() {
        // The filter checks a Pair of itself and an Intent. The action must match, and each extra
        // must equal the expected string: int 3 matches "3", while 4 or a missing extra does not.
        // A Pair headed by another filter, a non-Intent second element, or a bare Intent is
        // rejected.
        IntentActionFilter filter = new IntentActionFilter("com.example.PING", Collections.singletonMap("count", "3"));
        Intent match = new Intent("com.example.PING").putExtra("count", 3);

        assertTrue(filter.accept(new Pair<>(filter, match)));
        assertFalse(filter.accept(new Pair<>(filter, new Intent("com.example.PING").putExtra("count", 4))));
        assertFalse(filter.accept(new Pair<>(filter, new Intent("com.example.PING"))));
        assertFalse(filter.accept(new Pair<>(filter, new Intent("com.example.PONG").putExtra("count", 3))));
        assertFalse(filter.accept(new Pair<>(new Filter(), match)));
        assertFalse(filter.accept(new Pair<>(filter, "not an intent")));
        assertFalse(filter.accept(match));
    }
}
