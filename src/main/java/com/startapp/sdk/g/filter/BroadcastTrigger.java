/*
 * Turns a system broadcast into a filter event. register attaches a receiver for the action, and
 * each received intent goes to the listener paired with this trigger. The inherited accept then
 * checks that pair against the action and the expected extras. Calls must alternate between
 * register and unregister; repeating either one throws IllegalStateException.
 */
package com.startapp.sdk.g.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.util.Utils;
import com.startapp.sdk.events.EventListener;

import java.util.Map;

public class BroadcastTrigger extends IntentActionFilter {

    /**
     * Non-null exactly while a receiver is registered. This field is what lets register and
     * unregister detect calls made out of order.
     */
    @Nullable
    private BroadcastReceiver receiver;

    /**
     * 构造函数
     *
     * @param action Intent 的操作
     * @param extras Intent 额外内容及它们的值
     */
    public BroadcastTrigger(@NonNull String action, @NonNull Map<String, String> extras) {
        super(action, extras);
    }

    @Override
    public final void register(@NonNull Context context, @NonNull EventListener listener) throws Exception {
        super.register(context, listener);

        if (receiver != null) {
            throw new IllegalStateException();
        }

        final BroadcastTrigger trigger = this;
        // The IntentFilter matches on action only, so extras are not checked by the system here.
        // They are checked later, in accept.
        context.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Placing this trigger as the pair's first element lets IntentActionFilter.accept
                // recognise the event, since accept compares that element by identity.
                listener.onEvent(new Pair<BroadcastTrigger, Intent>(trigger, intent));
            }
        }, new IntentFilter(action));
    }

    @Override
    public final void unregister(@NonNull Context context) throws Exception {
        super.unregister(context);

        if (receiver == null) {
            throw new IllegalStateException();
        }

        context.unregisterReceiver(receiver);
        // Cleared so the same trigger can be registered again later.
        receiver = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        BroadcastTrigger that = (BroadcastTrigger) o;

        if (!super.equals(o)) {
            return false;
        }
        //noinspection SimplifiableIfStatement
        if (!Utils.areEqual(receiver, that.receiver)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Utils.hash(new Object[]{});
    }

}
