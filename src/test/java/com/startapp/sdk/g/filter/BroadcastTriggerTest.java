/*
 * Checks the broadcast trigger that FilterFactory builds for type 3. While it is registered, only
 * broadcasts with its action reach the listener, as a Pair whose first element is the trigger.
 * Registering twice, or unregistering when not registered, throws IllegalStateException. Equality
 * depends on both action and extras.
 */
package com.startapp.sdk.g.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.startapp.sdk.events.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTriggerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deliversMatchingBroadcastsWhileRegistered() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("params", Collections.singletonMap("action", "com.example.PING"));
        Filter trigger = FilterFactory.create(params);
        final List<Object> events = new ArrayList<>();
        EventListener listener = events::add;

        trigger.register(context, listener);
        context.sendBroadcast(new Intent("com.example.PING"));
        context.sendBroadcast(new Intent("com.example.PONG"));
        // Broadcasts are delivered on the main looper, so the receiver only runs once the looper
        // is idled; before that, events would still be empty.
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertSame(trigger, ((Pair<?, ?>) events.get(0)).first);
        // The trigger accepts the Pair it delivered itself.
        assertTrue(trigger.accept(events.get(0)));
        assertThrows(IllegalStateException.class, () -> trigger.register(context, listener));

        trigger.unregister(context);
        // After unregister, a matching broadcast no longer reaches the listener, so the count
        // stays at 1.
        context.sendBroadcast(new Intent("com.example.PING"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertThrows(IllegalStateException.class, () -> trigger.unregister(context));
        // A factory map without extras equals a trigger with an empty extras map, while a
        // different action or any extra breaks equality.
        assertEquals(new BroadcastTrigger("com.example.PING", Collections.emptyMap()), trigger);
        assertNotEquals(new BroadcastTrigger("com.example.PONG", Collections.emptyMap()), trigger);
        assertNotEquals(new BroadcastTrigger("com.example.PING", Collections.singletonMap("k", "v")), trigger);
    }
}
