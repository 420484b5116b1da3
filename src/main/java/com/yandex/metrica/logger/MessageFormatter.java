/*
 * Rewrites a message's text before it is written out.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

/**
 * 将消息格式化为输出文本
 */
public interface MessageFormatter {

    @NonNull
    String format(@NonNull String message);
}
