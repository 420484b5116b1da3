/*
 * The sink that each logger here implements or wraps.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 记录类型为 T 的消息
 */
public interface MessageLogger<T> {

    void log(@NonNull T message);
}
