/*
 * Checks that the three loggers from LoggerSources all write under the environment's tag, in call
 * order. The primary and JSON loggers put the environment's prefix before the message, while the
 * secondary logger writes it bare.
 */
package com.yandex.metrica.logger;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerSourcesTest {

    @Test
    public void eachLoggerWritesItsLineUnderTheTag() throws Exception {
        LoggerSources sources = new LoggerSources(new LoggerEnvironment("AppMetrica", "[reporter] "));

        sources.getPrimaryLogger().log("started");
        sources.getSecondaryLogger().log("started");
        sources.getJsonLogger().log(new JSONObject().put("event", "open"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppMetrica");
        assertEquals(3, logs.size());
        assertEquals("[reporter] started", logs.get(0).msg);
        assertEquals("started", logs.get(1).msg);
        // The JSON logger prints the object across lines with two-space indentation, after the
        // prefix.
        assertEquals("[reporter] {\n  \"event\": \"open\"\n}", logs.get(2).msg);
    }
}
