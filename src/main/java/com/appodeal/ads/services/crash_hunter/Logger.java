/*
 * Writes crash hunter messages to the Android log only after setEnabled(true); the flag starts as
 * false.
 */
package com.appodeal.ads.services.crash_hunter;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The crash hunter's log; writes through {@link Log} only while enabled.
 */
final class Logger {

    private static final String TAG = "CrashHunter";

    /**
     * Volatile, so a flag set on one thread is seen by every thread that logs.
     */
    private static volatile boolean enabled = false;

    private Logger() {
    }

    static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    static void log(@NonNull String tag, @NonNull String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    static void logThrowable(@NonNull Throwable throwable) {
        if (enabled) {
            Log.w(TAG, throwable);
        }
    }
}
