/*
 * Creates the crash reporter when the service initializes and routes throwables and send requests
 * from its events handler to that reporter. The handler checks the reporter for null, so events
 * that arrive before onInitialize are dropped. Logging is switched on the shared Logger, not on
 * the reporter.
 */
package com.appodeal.ads.services.crash_hunter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.ApdService;
import com.appodeal.ads.ApdServiceEventsHandler;
import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.ApdServiceInitializationListener;

import java.util.Map;

public class CrashHunterService extends ApdService {
    private static final String NAME = "crash_hunter";
    private static final String API_VERSION = "2.10.1.0";
    private static final String SDK_MIN_REQUIRED_VERSION = "1.0.0";

    @Nullable
    private CrashHunter hunter;

    public CrashHunterService() {
        super(NAME, API_VERSION, SDK_MIN_REQUIRED_VERSION);
    }

    @Nullable
    protected ApdServiceEventsHandler createEventsHandler(@NonNull Context context) {
        return new EventsHandler();
    }

    @Override
    protected void onInitialize(@NonNull Context context, @NonNull ApdServiceInitParams initParams, @NonNull ApdServiceInitializationListener listener) {
        // The reporter is built and the listener is told initialization has finished within the
        // same call, with no asynchronous step.
        hunter = new CrashHunter(context, initParams);
        listener.onInitializationFinished();
    }

    @Override
    public void setLogging(boolean isLoggingEnabled) {
        Logger.setEnabled(isLoggingEnabled);
    }

    private final class EventsHandler implements ApdServiceEventsHandler {

        public void logEvent(@NonNull String name, @Nullable Map<String, Object> params) {

        }

        public void logEvent(@Nullable Throwable throwable) {
            if (hunter != null) {
                hunter.reportThrowable(throwable);
            }
        }

        public void sendEvents(@NonNull Context context) {
            if (hunter != null) {
                hunter.sendReports();
            }
        }
    }
}
