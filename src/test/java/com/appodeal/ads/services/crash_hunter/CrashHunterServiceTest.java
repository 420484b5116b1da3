/*
 * Robolectric tests that drive CrashHunterService through its events handler against a local
 * MockWebServer and read back the JSON array that each send posts. Each test initializes the
 * service with the server's /reports address as the report URL, logs throwables, calls sendEvents
 * and takes the recorded POST. Together they check the device and error fields of a report, that a
 * null throwable yields no report, that throwables logged on a handler made before initialize are
 * not sent, and that a report the server refuses with 500 is posted again on the next send.
 */
package com.appodeal.ads.services.crash_hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.appodeal.ads.ApdServiceEventsHandler;
import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.RestrictedData;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashHunterServiceTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, context
     * and service.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    private final CrashHunterService service = new CrashHunterService();

    @After
    public void stopServer() throws Exception {
        // Runs after each test so the server's port and threads are released.
        server.shutdown();
    }

    /**
     * ApdService.initialize calls createEventsHandler before onInitialize, so getEventsHandler
     * returns the handler bound to this service once the call returns; the empty listener is never
     * awaited.
     */
    private ApdServiceEventsHandler initialize() {
        service.initialize(context, new ApdServiceInitParams("unity", "2022.3", new RestrictedData("ifa-1"),
                server.url("/reports").toString()), () -> { });
        return service.getEventsHandler();
    }

    private JSONArray takeReports() throws Exception {
        // takeRequest returns null after 5 seconds without a request, so the assertion fails the
        // test instead of letting it hang.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        return new JSONArray(request.getBody().readUtf8());
    }

    @Test
    public void sendsOneArrayOfReports() throws Exception {
        // An empty MockResponse answers 200, so the single expected POST succeeds.
        server.enqueue(new MockResponse());
        ApdServiceEventsHandler handler = initialize();

        handler.logEvent(new IllegalStateException("broken"));
        // Three events are logged but only two reports are expected, so the null throwable must
        // add nothing.
        handler.logEvent((Throwable) null);
        // A ThreadDumpError gives the second report, whose error_trace is an array and which also
        // carries a threads array, unlike the crash's error_trace string.
        handler.logEvent(new ThreadDumpError("frozen", Looper.getMainLooper().getThread()));
        handler.sendEvents(context);

        JSONArray reports = takeReports();
        assertEquals(2, reports.length());
        JSONObject crash = reports.getJSONObject(0);
        assertEquals("ifa-1", crash.getJSONObject("device").getString("idfa"));
        assertEquals("unity", crash.getJSONObject("device").getString("framework"));
        assertEquals("android", crash.getJSONObject("device").getString("platform"));
        assertEquals(IllegalStateException.class.getName(), crash.getString("error_class"));
        assertEquals("broken", crash.getString("error_message"));
        // The exception was created in this method, so its trace names it.
        assertTrue(crash.getString("error_trace").contains("sendsOneArrayOfReports"));
        JSONObject anr = reports.getJSONObject(1);
        assertEquals("frozen", anr.getString("error_message"));
        assertTrue(anr.getJSONObject("device").has("timestamp"));
        assertTrue(anr.getJSONArray("error_trace").length() > 0);
        assertTrue(anr.getJSONArray("threads").length() > 0);
    }

    @Test
    public void dropsThrowablesBeforeInitialize() throws Exception {
        server.enqueue(new MockResponse());
        // This handler comes straight from createEventsHandler, before initialize has given the
        // service any parameters; if its send had posted anything, the one request taken below
        // would not hold only "late".
        ApdServiceEventsHandler early = service.createEventsHandler(context);
        early.logEvent(new RuntimeException("early"));
        early.sendEvents(context);

        ApdServiceEventsHandler handler = initialize();
        handler.logEvent(new RuntimeException("late"));
        handler.sendEvents(context);

        JSONArray reports = takeReports();
        assertEquals(1, reports.length());
        assertEquals("late", reports.getJSONObject(0).getString("error_message"));
    }

    @Test
    public void keepsReportsThatTheServerRefused() throws Exception {
        // Responses are served in order: 500 for the first send, then 200 for the retry and for
        // the third send.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        ApdServiceEventsHandler handler = initialize();
        // Logging is on so the refusal is written under the CrashHunter tag and can be checked
        // below.
        service.setLogging(true);

        handler.logEvent(new RuntimeException("first"));
        handler.sendEvents(context);
        // No new event is logged before this second send, yet it posts "first" again, so the
        // refused report was kept.
        handler.sendEvents(context);
        assertEquals("first", takeReports().getJSONObject(0).getString("error_message"));
        assertEquals("first", takeReports().getJSONObject(0).getString("error_message"));

        handler.logEvent(new RuntimeException("second"));
        handler.sendEvents(context);
        JSONArray reports = takeReports();
        // Only "second" is posted, so the report the server accepted on the retry was removed.
        assertEquals(1, reports.length());
        assertEquals("second", reports.getJSONObject(0).getString("error_message"));
        assertEquals("Report server answered 500", ShadowLog.getLogsForTag("CrashHunter").get(0).msg);
        service.setLogging(false);
    }
}
