/*
 * Checks that ArrayKeyMapper.transform takes one string from each object in the array, ignores the
 * extra "other" key, and joins the strings with commas into a single element. Here "alpha" and
 * "beta" become ["alpha,beta"].
 */
package com.startapp.sdk.g.json;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArrayKeyMapperTest {

    @Test
    public void joinsTheStringOfEachObjectIntoOneElement() throws Exception {
        JSONArray input = new JSONArray()
                .put(new JSONObject().put("", "alpha"))
                .put(new JSONObject().put("", "beta").put("other", "x"));

        JSONArray result = new ArrayKeyMapper().transform(input);

        assertEquals(1, result.length());
        assertEquals("alpha,beta", result.getString(0));
    }
}
