/*
 * Accepts flag holders whose set bits all lie inside a configured mask. FilterFactory builds it
 * for type code 1 from the numeric params value.
 */
package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.FlagsHolder;
import com.startapp.sdk.adsbase.util.Utils;

public final class BitmaskFilter extends Filter {

    private final int mask;

    /**
     * 构造函数
     *
     * @param mask 位掩码
     */
    public BitmaskFilter(int mask) {
        this.mask = mask;
    }

    /**
     * @param object 待检查的对象
     * @return 如果 object 是一个 {@link FlagsHolder} 实例，且其所有标志位都包含在 {@link BitmaskFilter#mask} 中，
     * 则此方法返回 true；否则，返回 false。
     */
    @Override
    public final boolean accept(@NonNull Object object) {
        if (!(object instanceof FlagsHolder)) {
            return false;
        }
        int flags = ((FlagsHolder) object).getFlags();
        // This is a subset test. With mask 0b0110, flags 0b0100 pass because 0b0110 & 0b0100 =
        // 0b0100. Flags 0b1100 fail because the result 0b0100 differs from 0b1100. Flags 0 pass
        // under any mask, and mask 0 passes only flags 0.
        return (mask & flags) == flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BitmaskFilter that = (BitmaskFilter) o;

        //noinspection SimplifiableIfStatement
        if (mask != that.mask) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Utils.hash(new Object[]{});
    }

}
