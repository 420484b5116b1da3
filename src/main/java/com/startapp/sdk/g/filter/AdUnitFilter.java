/*
 * Accepts ad state records whose ad details match one ad unit type and, optionally, one placement.
 * FilterFactory builds it for type code 4. Equality compares both fields, so two filters built
 * from the same type and placement are equal.
 */
package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.adstate.AdStateInfo;
import com.startapp.sdk.adsbase.adstate.AdUnitType;
import com.startapp.sdk.adsbase.util.Utils;

public final class AdUnitFilter extends Filter {

    /**
     * Compared with == against the record's ad unit type, not with equals.
     */
    @NonNull
    private final AdUnitType adUnitType;
    /**
     * A null value accepts every placement; otherwise the match is exact and case-sensitive
     * through String.equals.
     */
    @Nullable
    private final String placement;

    /**
     * 构造函数
     *
     * @param adUnitType 要接受的广告单元类型
     * @param placement  要接受的广告展示位置（可以为 null，表示接受所有广告展示位置）
     */
    public AdUnitFilter(@NonNull AdUnitType adUnitType, @Nullable String placement) {
        this.adUnitType = adUnitType;
        this.placement = placement;
    }

    /**
     * @param object 待检查的对象
     * @return 如果 object 是一个 {@link AdStateInfo} 实例，其广告单元类型等于 {@link AdUnitFilter#adUnitType}
     * 并且 {@link AdUnitFilter#placement} 为 null 或等于其广告展示位置，则此方法返回 true；否则返回 false。
     */
    @Override
    public final boolean accept(@NonNull Object object) {
        // Anything that is not an AdStateInfo, such as an intent pair, is rejected before any
        // cast.
        if (!(object instanceof AdStateInfo)) {
            return false;
        }

        AdStateInfo stateInfo = (AdStateInfo) object;
        // Example: a filter for type T and "home" accepts a record with type T and placement
        // "home" but rejects placement "menu". With a null placement both records pass. A record
        // whose own placement is null fails any non-null placement, because equals returns false
        // for null.
        return adUnitType == stateInfo.getAdDetails().getAdUnitType() &&
                (placement == null || placement.equals(stateInfo.getAdDetails().getPlacement()));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdUnitFilter that = (AdUnitFilter) o;

        //noinspection SimplifiableIfStatement
        if (!Utils.areEqual(adUnitType, that.adUnitType)) {
            return false;
        }
        if (!Utils.areEqual(placement, that.placement)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Utils.hash(new Object[]{});
    }

}
