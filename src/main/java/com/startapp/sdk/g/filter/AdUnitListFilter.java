/*
 * Accepts ad state records whose ad unit type appears in a list. FilterFactory builds it for type
 * code 2 and never passes it an empty list. Two filters are equal when Utils.areEqual finds their
 * lists equal.
 */
package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.adstate.AdStateInfo;
import com.startapp.sdk.adsbase.adstate.AdUnitType;
import com.startapp.sdk.adsbase.util.Utils;

import java.util.List;

public final class AdUnitListFilter extends Filter {

    /**
     * The caller's list is stored as given, with no copy made here, so later changes to it change
     * what this filter accepts.
     */
    @NonNull
    private final List<AdUnitType> adUnitTypes;

    /**
     * 构造函数
     *
     * @param adUnitTypes 要接受的广告单元类型列表
     */
    public AdUnitListFilter(@NonNull List<AdUnitType> adUnitTypes) {
        this.adUnitTypes = adUnitTypes;
    }

    /**
     * @param object 待检查的对象
     * @return 如果 object 是一个 {@link AdStateInfo} 实例，并且其广告单元类型包含在
     * {@link AdUnitListFilter#adUnitTypes} 中，则返回 true；否则返回 false。
     */
    @Override
    public final boolean accept(@NonNull Object object) {
        // Membership uses the type's equals through contains, so a type listed twice behaves as if
        // it were listed once.
        return object instanceof AdStateInfo && adUnitTypes.contains(((AdStateInfo) object).getAdDetails().getAdUnitType());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdUnitListFilter that = (AdUnitListFilter) o;

        //noinspection SimplifiableIfStatement
        if (!Utils.areEqual(adUnitTypes, that.adUnitTypes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Utils.hash(new Object[]{});
    }

}
