/*
 * Leaves every message unchanged, for output that needs no pretty-printing.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 原样返回消息
 */
public class PlainMessageFormatter implements MessageFormatter {

    @NonNull
    @Override
    public String format(@NonNull String message) {
        return message;
    }
}
