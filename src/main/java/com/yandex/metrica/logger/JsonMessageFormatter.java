/*
 * Pretty-prints text that parses as a JSON object or array, using two-space indentation. Any other
 * text, including a bare number or string value, comes back unchanged.
 */
package com.yandex.metrica.logger;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 将 JSON 文本按缩进排版；不是 JSON 的文本原样返回
 */
public class JsonMessageFormatter implements MessageFormatter {

    private static final int INDENT = 2;

    @NonNull
    @Override
    public String format(@NonNull String message) {
        try {
            // Only the first value is read, so any text after it is dropped from the output; an
            // empty message throws and is returned as it is.
            Object value = new JSONTokener(message).nextValue();
            if (value instanceof JSONObject) {
                return ((JSONObject) value).toString(INDENT);
            }
            if (value instanceof JSONArray) {
                return ((JSONArray) value).toString(INDENT);
            }
        } catch (JSONException ignored) {
            // 不是 JSON，原样返回
        }
        return message;
    }
}
