/*
 * Adapts a string logger to messages of any type: the converter turns each message into text,
 * which is then passed to the wrapped logger.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 将类型为 T 的消息转换为文本后交给字符串日志
 */
public class ConvertingLogger<T> implements MessageLogger<T> {

    @NonNull
    private final MessageLogger<String> logger;

    @NonNull
    private final MessageConverter<T> converter;

    public ConvertingLogger(@NonNull MessageLogger<String> logger, @NonNull MessageConverter<T> converter) {
        this.logger = logger;
        this.converter = converter;
    }

    @Override
    public void log(@NonNull T message) {
        logger.log(converter.convert(message));
    }
}
