/*
 * Error whose stack trace is taken from a given thread, and which also records the main thread and
 * other live threads at construction. captureThreads collects their traces into an ordered map and
 * turns them into ThreadInfo records; writeTo serializes the error trace and those records to
 * JSON, and printStackTrace writes the same records to the log. The snapshot is taken once in the
 * constructor, so later output shows the threads as they were at that moment.
 */
package com.appodeal.ads.services.crash_hunter;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error carrying a dump of the application's threads.
 */
final class ThreadDumpError extends Error {

    private final List<ThreadInfo> threadInfos;
    /**
     * The target thread.
     */
    private final Thread thread;

    public ThreadDumpError(String detailMessage, Thread thread) {
        super(detailMessage);

        this.thread = thread;
        // The error's own trace becomes the given thread's current trace, so writeTo reports where
        // that thread was rather than where this error was created.
        this.setStackTrace(thread.getStackTrace());
        // An empty prefix matches every name and forceGet keeps threads with empty traces, so
        // every thread returned by getAllStackTraces is recorded.
        threadInfos = captureThreads("", true);
    }

    /**
     * Captures the main thread and the threads whose names start with {@code prefix}.
     */
    static List<ThreadInfo> captureThreads(String prefix, boolean forceGet) {
        final Thread mainThread = Looper.getMainLooper().getThread();
        // Order threads by descending id, with the main thread last.
        Map<Thread, StackTraceElement[]> result = new TreeMap<Thread, StackTraceElement[]>(
                new Comparator<Thread>() {

                    @Override
                    public int compare(Thread thread, Thread thread2) {
                        if (thread == thread2) {
                            return 0;
                        } else if (thread == mainThread) {
                            return 1;
                        } else if (thread2 == mainThread) {
                            return -1;
                        }

                        // For ids 5 and 12, compareIds(12, 5) returns 1, so the thread with id 5
                        // sorts after the one with id 12.
                        return compareIds(thread2.getId(), thread.getId());
                    }
                }
        );

        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // The main thread is always kept; any other thread needs the prefix and, unless
            // forceGet is set, a non-empty trace.
            if (entry.getKey() == mainThread
                    || entry.getKey().getName().startsWith(prefix) && (forceGet || entry.getValue().length > 0)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }

        // If the loop did not add the main thread, its trace is read directly so the result always
        // contains it.
        if (!result.containsKey(mainThread)) {
            // Make sure the main thread is included.
            result.put(mainThread, mainThread.getStackTrace());
        }

        List<ThreadInfo> ret = new ArrayList<ThreadInfo>();

        for (Map.Entry<Thread, StackTraceElement[]> entry : result.entrySet()) {
            // The list keeps the map's order, and current is true only for the main thread.
            ret.add(new ThreadInfo(entry.getKey(), entry.getValue(), entry.getKey() == mainThread));
        }

        return ret;
    }

    private static int compareIds(long id1, long id2) {
        return id1 < id2 ? -1 : (id1 == id2 ? 0 : +1);
    }

    /**
     * Returns null for a null or empty trace so callers can omit the key; each frame becomes
     * class.method, the file name or Unknown, and the line number.
     */
    private static JSONArray stackTraceToJson(StackTraceElement[] trace) throws JSONException {
        if (trace == null || trace.length <= 0) {
            return null;
        }

        JSONArray traceArray = new JSONArray();

        for (StackTraceElement element : trace) {
            JSONObject entry = new JSONObject();

            entry.put("method", element.getClassName() + "." + element.getMethodName());
            entry.put("file", element.getFileName() == null ? "Unknown" : element.getFileName());
            entry.put("line_number", element.getLineNumber());
            traceArray.put(entry);
        }

        return traceArray;
    }

    public void writeTo(@NonNull JSONObject jsonObject) throws JSONException {
        JSONArray trace = stackTraceToJson(getStackTrace());

        if (trace != null) {
            jsonObject.put("error_trace", trace);
        }

        // The threads key is written only when at least one record exists.
        if (threadInfos != null && threadInfos.size() > 0) {
            JSONArray threads = new JSONArray();

            for (ThreadInfo threadInfo : threadInfos) {
                threads.put(threadInfo.toJson());
            }

            jsonObject.put("threads", threads);
        }
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();

        if (threadInfos != null && threadInfos.size() > 0) {
            StringBuilder threadsStackTrace = new StringBuilder();

            for (ThreadInfo thread : threadInfos) {
                threadsStackTrace
                        .append('\n')
                        .append(thread.id)
                        .append(" | ")
                        .append(thread.name)
                        .append(" | ")
                        .append(thread.state)
                        .append("\n");

                for (StackTraceElement e : thread.stackTrace) {
                    threadsStackTrace
                            .append('\t')
                            .append(e)
                            .append('\n');
                }
            }

            Log.v("Threads dump:\n", threadsStackTrace.toString());
        }
    }

    /**
     * Final-field record of one thread's id, name, state and trace, read when the record is built
     * rather than when it is serialized.
     */
    private static final class ThreadInfo implements Serializable {

        private final boolean current;
        private final long id;
        private final String name;
        private final Thread.State state;
        private final StackTraceElement[] stackTrace;

        private ThreadInfo(Thread thread, StackTraceElement[] stackTrace, boolean current) {
            this.id = thread.getId();
            this.name = thread.getName();
            this.state = thread.getState();
            this.stackTrace = stackTrace;
            this.current = current;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject threadJson = new JSONObject();

            threadJson.put("id", id);
            threadJson.put("name", name);
            threadJson.put("state", state);
            threadJson.put("current", current);

            JSONArray trace = stackTraceToJson(stackTrace);

            // The threadTrace key is added only when the thread had at least one frame.
            if (trace != null) {
                threadJson.put("threadTrace", trace);
            }

            return threadJson;
        }
    }
}
