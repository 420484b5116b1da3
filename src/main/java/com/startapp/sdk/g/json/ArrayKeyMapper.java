/*
 * Reads one string field from each object of a JSON array, in order. The list of those strings is
 * passed to b_2.a, and whatever that returns becomes the only element of a new array.
 */
package com.startapp.sdk.g.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.startapp.b_2;
import com.startapp.sdk.adsbase.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取JSONArray中每个JSONObject的特定key对应的字符串值，
 * 将这些值处理后的结果作为唯一元素放入新的JSONArray返回
 */
final class ArrayKeyMapper extends JsonArrayTransformer {

    /**
     * Fixed name of the field read from every element.
     */
    private static final String keyName = Utils.decode(new int[]{});

    @Nullable
    @Override
    public final JSONArray transform(@NonNull JSONArray jsonArray) throws JSONException {
        JSONArray result = new JSONArray();

        List<String> processList = new ArrayList<>(jsonArray.length());
        for (int i = 0, n = jsonArray.length(); i < n; i++) {
            // getJSONObject throws JSONException when an element is not an object, so one bad
            // element aborts the whole transform.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                // getString also throws when the field is missing, and it coerces non-string
                // values to text.
                processList.add(jsonObject.getString(keyName));
            }
        }
        // An empty input still yields a one-element array, holding b_2.a's result for an empty
        // list.
        result.put(b_2.a(processList));

        return result;
    }

}
