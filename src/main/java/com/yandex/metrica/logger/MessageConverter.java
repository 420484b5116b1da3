/*
 * Turns a message of type T into text for a string logger.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 将类型为 T 的消息转换为文本
 */
public interface MessageConverter<T> {

    @NonNull
    String convert(@NonNull T message);
}
