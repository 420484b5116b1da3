/*
 * Checks that DeviceInfo.collect reads the device model only once, yet reads ringer and network
 * state again on every call, and passes on the advertising id from RestrictedData. The model is
 * set after the constructor runs, and the first collect still sees "First". So the model is taken
 * on the first collect, not when DeviceInfo is built.
 */
package com.appodeal.ads.services.crash_hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.RestrictedData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void readsStaticFieldsOnceAndDynamicOnesEachTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo(new ApdServiceInitParams("native", null, new RestrictedData("ifa-2"), "http://localhost/"));
        ShadowBuild.setModel("First");

        JSONObject first = info.collect(context);
        ShadowBuild.setModel("Second");
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With no active network, online becomes false. RestrictedData.getConnectionData then
        // returns null, so the connection key is left out. Robolectric's default network is
        // mobile, which is why the first call gives "mobile".
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JSONObject second = info.collect(context);

        assertEquals("First", first.getString("model"));
        assertEquals("First", second.getString("model"));
        assertEquals("ifa-2", second.getString("idfa"));
        assertFalse(first.getBoolean("muted"));
        assertTrue(second.getBoolean("muted"));
        assertTrue(first.getBoolean("online"));
        assertFalse(second.getBoolean("online"));
        assertEquals("mobile", first.getString("connection"));
        assertFalse(second.has("connection"));
    }
}
