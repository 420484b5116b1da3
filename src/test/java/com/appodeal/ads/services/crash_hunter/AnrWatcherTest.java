/*
 * Checks the ANR watcher with a 100 ms timeout, using a shadowed activity manager that reports the
 * process as not responding. The watcher must report an ANR when the main looper is never idled,
 * and stay quiet while the test keeps idling it. A thread dump must list the main thread last.
 * ANRs are collected in a blocking queue and polled with a timeout.
 */
package com.appodeal.ads.services.crash_hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnrWatcherTest.ShadowNotRespondingActivityManager.class)
public class AnrWatcherTest {

    /** The system reports a process that is not responding. */
    @Implements(ActivityManager.class)
    public static class ShadowNotRespondingActivityManager extends ShadowActivityManager {
        /**
         * Always returns one entry whose condition is NOT_RESPONDING.
         */
        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
            info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
            return Collections.singletonList(info);
        }
    }

    /**
     * Thread-safe, and its timed poll lets a test wait for the listener to be called.
     */
    private final BlockingQueue<ThreadDumpError> anrs = new LinkedBlockingQueue<>();

    private AnrWatcher startWatcher() {
        // The listener adds each reported dump to the queue.
        AnrWatcher watcher = new AnrWatcher(RuntimeEnvironment.getApplication(), 100, true, anrs::add);
        watcher.start();
        return watcher;
    }

    @Test
    public void raisesWhenTheMainThreadDoesNotReset() throws Exception {
        AnrWatcher watcher = startWatcher();

        // Waits up to three seconds, far longer than the 100 ms timeout; null here would mean that
        // no ANR was reported.
        ThreadDumpError error = anrs.poll(3, TimeUnit.SECONDS);
        watcher.cancel();

        assertNotNull(error);
        // The expected message carries the timeout value.
        assertEquals("Application Not Responding for at least 100 ms.", error.getMessage());
    }

    @Test
    public void staysQuietWhileTheMainThreadResets() throws Exception {
        AnrWatcher watcher = startWatcher();

        // For 700 ms, about seven timeouts, the main looper is idled about every 5 ms, so queued
        // main-thread work runs well inside each 100 ms window.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        watcher.cancel();

        // Poll without waiting: nothing may have been reported.
        assertNull(anrs.poll());
    }

    @Test
    public void threadDumpListsTheMainThreadLast() throws Exception {
        // The main thread is dumped from the test thread.
        Thread main = Looper.getMainLooper().getThread();
        JSONObject json = new JSONObject();

        new ThreadDumpError("frozen", main).writeTo(json);

        assertTrue(json.getJSONArray("error_trace").length() > 0);
        JSONArray threads = json.getJSONArray("threads");
        int last = threads.length() - 1;
        assertTrue(last > 0);
        // Every thread before the last must not be marked current, and those threads must be in
        // strictly descending id order.
        for (int i = 0; i < last; i++) {
            assertFalse(threads.getJSONObject(i).getBoolean("current"));
            if (i + 1 < last) {
                assertTrue(threads.getJSONObject(i).getLong("id") > threads.getJSONObject(i + 1).getLong("id"));
            }
        }
        // The last entry must be the main thread, marked as current.
        assertEquals(main.getId(), threads.getJSONObject(last).getLong("id"));
        assertTrue(threads.getJSONObject(last).getBoolean("current"));
    }
}
