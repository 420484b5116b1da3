package com.appodeal.ads.services.crash_hunter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.ApdServiceInitParams;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns throwables into reports, keeps them in memory and posts them to the report server; also
 * watches the main thread for ANRs.
 */
final class CrashHunter {

    private static final String TAG = "CrashHunter";
    /**
     * The watcher reports when the main thread has not reset for this many milliseconds.
     */
    private static final long ANR_TIMEOUT_MS = 5000L;

    @NonNull
    private final Context context;
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final String reportUrl;
    /**
     * Reports waiting to be taken by the server; guarded by itself.
     */
    private final List<JSONObject> reports = new ArrayList<>();
    /**
     * Sends run one at a time, off the main thread.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    CrashHunter(@NonNull Context context, @NonNull ApdServiceInitParams initParams) {
        // The application context, so the long-lived hunter holds no activity.
        this.context = context.getApplicationContext();
        this.deviceInfo = new DeviceInfo(initParams);
        this.reportUrl = initParams.getReportUrl();
        // Started here, so watching begins as soon as the hunter exists. Each ANR becomes a report
        // like any other throwable.
        new AnrWatcher(this.context, ANR_TIMEOUT_MS, false, new AnrWatcher.AnrListener() {
            @Override
            public void onAnr(ThreadDumpError dumpError) {
                reportThrowable(dumpError);
            }
        }).start();
    }

    /**
     * Builds a report of the throwable and keeps it until it is sent; null is ignored.
     */
    void reportThrowable(@Nullable Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // Any failure while building the report, including one from the device collector, is
        // logged and the report is dropped.
        try {
            JSONObject report = new JSONObject();
            report.put("device", deviceInfo.collect(context));
            report.put("error_class", throwable.getClass().getName());
            report.put("error_message", throwable.getMessage());
            // A thread dump writes its own "error_trace" and "threads" fields instead of a printed
            // stack trace.
            if (throwable instanceof ThreadDumpError) {
                ((ThreadDumpError) throwable).writeTo(report);
            } else {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                report.put("error_trace", trace.toString());
            }
            // The sender thread copies and removes from this list, so every access takes its lock.
            synchronized (reports) {
                reports.add(report);
            }
        } catch (Throwable t) {
            Logger.logThrowable(t);
        }
    }

    /**
     * Posts the waiting reports as one JSON array; those the server took are dropped, the others
     * wait for the next send.
     */
    void sendReports() {
        // One thread runs the sends, so two calls queue up and never overlap.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                List<JSONObject> batch;
                synchronized (reports) {
                    // A snapshot taken under the lock. Reports added during the post are not in it
                    // and wait for the next send.
                    batch = new ArrayList<>(reports);
                }
                // With nothing waiting, no request is made.
                if (batch.isEmpty()) {
                    return;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    // Any 2xx counts as taken: 204 / 100 == 2. Codes like 302 or 500 keep the
                    // reports.
                    if (code / 100 == 2) {
                        synchronized (reports) {
                            // Removes only this batch, so reports added meanwhile stay.
                            reports.removeAll(batch);
                        }
                    } else {
                        Logger.log(TAG, "Report server answered " + code);
                    }
                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }
            }
        });
    }
}
