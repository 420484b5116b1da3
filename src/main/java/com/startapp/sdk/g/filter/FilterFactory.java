/*
 * Builds a Filter from a loosely typed configuration map, such as parsed JSON. It reads an integer
 * "type" code and a "params" value whose expected shape depends on that code. Every malformed case
 * falls through to a plain Filter instead of throwing, so callers always get a non-null result.
 */
package com.startapp.sdk.g.filter;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.startapp.b_2;
import com.startapp.sdk.adsbase.adstate.AdUnitType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FilterFactory {

    /**
     * 根据传递的参数映射创建一个过滤器。参数映射包含两个键：
     * - "type"：过滤器类型，决定创建的过滤器的实现。
     * - "params"：过滤器参数，对于不同的过滤器 "type" 值也不同。
     * <p>
     * 这个方法可以从任何线程调用。
     *
     * @param filterParam 用于配置过滤器的参数映射对象。可以为 null，此时返回一个默认的 {@link Filter}。
     *                    如果类型或参数无效，也返回相同的默认过滤器。
     * @return 一个非 null 的过滤器
     */
    @AnyThread
    @NonNull
    public static Filter create(@Nullable Object filterParam) {
        // This also covers null, since instanceof is false for null.
        if (!(filterParam instanceof Map<?, ?>)) {
            // 参数不是一个映射，返回默认过滤器
            return new Filter();
        }

        Map<?, ?> param = (Map<?, ?>) filterParam;

        Object type = param.get("type");
        Object value = param.get("params");

        // Any Number counts as a code. intValue truncates, so 1.9 selects case 1, and a long
        // outside the int range wraps.
        if (type instanceof Number) {
            switch (((Number) type).intValue()) {
                // 接受位掩码
                case 1:
                    if (value instanceof Number) {
                        // A non-integer mask is truncated the same way, so 6.7 becomes 6.
                        return new BitmaskFilter(((Number) value).intValue());
                    }
                    break;
                // 接受广播
                case 3:
                    if (value instanceof Map<?, ?>) {
                        Map<?, ?> triggerParam = (Map<?, ?>) value;

                        Object action = triggerParam.get("action");
                        // The action is required and must be a String; the extras are optional.
                        if (action instanceof String) {
                            Object extrasParam = triggerParam.get("extras");

                            Map<String, String> extras = new HashMap<>();
                            // Extras that are absent or not a map leave the map empty, which adds
                            // no condition beyond the action.
                            if (extrasParam instanceof Map<?, ?>) {
                                for (Map.Entry<?, ?> entry : ((Map<?, ?>) extrasParam).entrySet()) {
                                    // Entries with non-String keys are dropped and values are
                                    // stringified. So {"level": 3} expects the text "3", and a
                                    // null value expects the text "null", matching how accept
                                    // stringifies intent extras.
                                    if (entry.getKey() instanceof String) {
                                        extras.put((String) entry.getKey(), String.valueOf(entry.getValue()));
                                    }
                                }
                            }

                            return new BroadcastTrigger((String) action, extras);
                        }
                    }
                    break;
                // 按广告类型列表接受广告状态信息
                case 2:
                    if (value instanceof List) {
                        List<?> valueList = (List<?>) value;
                        List<AdUnitType> result = new LinkedList<>();

                        // Non-string entries and names that fromString maps to null are skipped
                        // without error. Only recognised names are kept, in their original order.
                        for (Object obj : valueList) {
                            if (obj instanceof String) {
                                AdUnitType adUnitType = AdUnitType.fromString((String) obj);
                                if (adUnitType != null) {
                                    result.add(adUnitType);
                                }
                            }
                        }

                        // If no name is kept, the result falls through to the plain Filter rather
                        // than an AdUnitListFilter with no types.
                        if (result.size() > 0) {
                            return new AdUnitListFilter(result);
                        }
                    }
                    break;
                // 按广告类型和展示位置接受广告状态信息
                case 4:
                    if (value instanceof List<?>) {
                        List<?> valueList = (List<?>) value;

                        if (valueList.size() > 0) {
                            // Element 0 names the ad unit type. It is stringified first, so a
                            // non-string element is still tried by its text form.
                            AdUnitType adUnitType = AdUnitType.fromString(String.valueOf(valueList.get(0)));
                            if (adUnitType != null) {
                                // Element 1, when present, is the placement. A null element
                                // becomes the text "null" rather than a wildcard, so only a list
                                // with no second element accepts every placement.
                                String placement = valueList.size() > 1 ? String.valueOf(valueList.get(1)) : null;
                                return new AdUnitFilter(adUnitType, placement);
                            }
                        }
                    }
                    break;
            }
        }

        // 参数数据不匹配
        return new Filter();
    }

    @Override
    public final String toString() {
        return b_2.b(this);
    }

}
