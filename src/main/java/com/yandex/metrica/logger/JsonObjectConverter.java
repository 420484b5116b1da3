/*
 * Converts a JSON object to its compact one-line text, with no indentation.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * 将 JSONObject 转换为其文本
 */
public class JsonObjectConverter implements MessageConverter<JSONObject> {

    @NonNull
    @Override
    public String convert(@NonNull JSONObject message) {
        return message.toString();
    }
}
