package com.startapp.sdk.g.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 将一个 JSONArray 转换为新的 JSONArray 的转换器基类
 */
abstract class JsonArrayTransformer {

    /**
     * @param jsonArray 待转换的数组
     * @return 转换后的新数组
     */
    @Nullable
    public abstract JSONArray transform(@NonNull JSONArray jsonArray) throws JSONException;

}
