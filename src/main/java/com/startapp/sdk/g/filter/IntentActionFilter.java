/*
 * Matches (filter, Intent) pairs built for this exact instance. The intent's action must equal the
 * configured action, and every expected extra must equal the text form of the intent's value.
 * BroadcastTrigger extends this class and produces such pairs. Equality compares the action and
 * the expected extras.
 */
package com.startapp.sdk.g.filter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.util.Utils;

import java.util.Map;

public class IntentActionFilter extends Filter {

    @NonNull
    protected final String action;
    /**
     * Keys name intent extras and values are their expected text forms. An empty map puts no
     * condition on extras.
     */
    @NonNull
    private final Map<String, String> extras;

    /**
     * 构造函数
     *
     * @param action Intent 的操作
     * @param extras Intent 的附加项及它们期望的值
     */
    public IntentActionFilter(@NonNull String action, @NonNull Map<String, String> extras) {
        this.action = action;
        this.extras = extras;
    }

    /**
     * @param object 待检查的对象
     * @return 如果 object 是一个第一项为本过滤器、第二项为 {@link Intent} 的 {@link Pair}，
     * 该 Intent 的操作为 {@link IntentActionFilter#action}，并且对于 {@link IntentActionFilter#extras}
     * 中的每个键，Intent 附加项的值的字符串表示都与对应值相等，则返回 true；否则返回 false。
     */
    @Override
    public final boolean accept(@NonNull Object object) {
        // The check uses identity, not equals, so a pair carrying a different but equal filter
        // instance is rejected.
        if (!(object instanceof Pair) || ((Pair<?, ?>) object).first != this) {
            return false;
        }

        Object second = ((Pair<?, ?>) object).second;

        if (!(second instanceof Intent)) {
            return false;
        }

        Intent intent = (Intent) second;
        // Calling equals on the stored non-null action also rejects an intent whose action is
        // null, without a separate null check.
        if (!action.equals(intent.getAction())) {
            return false;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            // Substituting an empty bundle lets the loop below treat an intent with no extras like
            // one that is missing every key.
            extras = Bundle.EMPTY;
        }

        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            // Values are compared as text. An int extra 3 matches an expected "3". A missing key
            // yields null, whose text "null" matches only an expected "null". Extras not listed in
            // the map are ignored.
            if (!entry.getValue().equals(String.valueOf(extras.get(entry.getKey())))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IntentActionFilter that = (IntentActionFilter) o;

        //noinspection SimplifiableIfStatement
        if (!Utils.areEqual(action, that.action)) {
            return false;
        }
        if (!Utils.areEqual(extras, that.extras)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Utils.hash(new Object[]{});
    }

}
