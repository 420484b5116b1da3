package com.startapp.sdk.g.filter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.startapp.sdk.events.EventListener;

/**
 * 所有过滤器的基类，本身即为默认过滤器：接受所有对象。
 */
public class Filter {

    /**
     * @param object 待检查的对象
     * @return 默认过滤器接受所有对象，始终返回 true
     */
    public boolean accept(@NonNull Object object) {
        // Subclasses narrow this check. The base accepts every object, including a plain string,
        // and its register and unregister do nothing.
        return true;
    }

    /**
     * 在 context 上注册过滤器，事件交给 listener。普通过滤器无需注册，什么也不做。
     *
     * @param context  上下文
     * @param listener 事件监听器
     */
    public void register(@NonNull Context context, @NonNull EventListener listener) throws Exception {
    }

    /**
     * 从 context 上注销过滤器。普通过滤器什么也不做。
     *
     * @param context 上下文
     */
    public void unregister(@NonNull Context context) throws Exception {
    }

}
