/*
 * Wraps a string logger so that each message goes through the formatter first, and only the
 * formatted text reaches the source.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 先格式化消息，再交给输出源
 */
public class FormattingLogger implements MessageLogger<String> {

    @NonNull
    private final MessageLogger<String> source;

    @NonNull
    private final MessageFormatter formatter;

    public FormattingLogger(@NonNull MessageLogger<String> source, @NonNull MessageFormatter formatter) {
        this.source = source;
        this.formatter = formatter;
    }

    @Override
    public void log(@NonNull String message) {
        source.log(formatter.format(message));
    }
}
