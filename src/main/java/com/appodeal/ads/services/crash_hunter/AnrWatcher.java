package com.appodeal.ads.services.crash_hunter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This thread will be used to check if the main thread is not frozen.
 */
final class AnrWatcher extends Thread {

    private final Context context;
    /**
     * Whether to report ANRs even while a debugger is attached to the process.
     */
    private final boolean ignoreDebugger;
    /**
     * How long to wait for Main thread to be resumed.
     */
    private final long timeoutMs;
    /** Listener for handling ANRs. */
    private final AnrListener listener;

    /** The value of {@code ticks} when the UI is responsive. */
    static final long TICK_WATCHING = 0;

    /**
     * Posted to the main thread; running it proves the main thread is responsive and re-arms
     * reporting.
     */
    private final Runnable resetTask;
    /**
     * Time accumulated since the main thread last reset it.
     */
    private final AtomicLong ticks = new AtomicLong(TICK_WATCHING);

    // Whether the current ANR has already been reported
    private AtomicBoolean anrReported = new AtomicBoolean(false);
    /**
     * Written by cancel on another thread without volatile; the interrupt is what reliably wakes
     * the sleep.
     */
    private boolean stopped = false;
    private final Handler mainHandler;

    public AnrWatcher(Context context,
               long timeoutMs,
               boolean ignoreDebugger,
               AnrListener anrHandler) {
        // The application context is held so the watcher does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.ignoreDebugger = ignoreDebugger;
        this.timeoutMs = timeoutMs;
        this.listener = anrHandler;
        this.resetTask = new Runnable() {
            @Override
            public void run() {
                // The shared counter is set back to zero, so the watcher thread sees the reset.
                ticks.set(TICK_WATCHING);
                anrReported.set(false);
            }
        };
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancel ANR Watcher.
     */
    public void cancel() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        setName("ANR-Watcher");

        try {
            long interval = timeoutMs;

            while (!isInterrupted() && !stopped) {
                // Only one reset task is posted per responsive cycle; while ticks stays nonzero
                // nothing more is queued.
                boolean needPost = ticks.get() == TICK_WATCHING;

                // Ticks grows by the interval each loop, for example 5000 then 10000 with a 5000
                // ms timeout, until the main thread resets it.
                ticks.addAndGet(interval);

                if (needPost) {
                    // Post runnable, which will reset ticks count.
                    mainHandler.post(resetTask);
                }

                // Sleep for timeout
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before exiting, so the thread's state stays
                    // visible.
                    Thread.currentThread().interrupt();

                    return;
                }

                if (isInterrupted() || stopped) {
                    return;
                }

                // ticks count was not reset - main thread is blocked
                if (ticks.get() != TICK_WATCHING && !anrReported.get()) {
                    // Marked as reported so the same stall is not logged every loop while
                    // debugging.
                    if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                        Logger.log("AnrWatcher", "An ANR was detected but ignored because the debugger is connected.");
                        anrReported.set(true);

                        continue;
                    }

                    // Whether any process is reported as not responding.
                    boolean blocked = false;
                    // Confirm the ANR with the system's process error states.
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

                    // When no ActivityManager is available the ANR is raised without system
                    // confirmation.
                    if (am != null) {
                        List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = am.getProcessesInErrorState();

                        if (processesInErrorState != null) {
                            for (ActivityManager.ProcessErrorStateInfo procErrInfo : processesInErrorState) {
                                // We are interested only in ANR condition.
                                if (procErrInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                                    blocked = true;

                                    break;
                                }
                            }
                        }

                        // With no NOT_RESPONDING process the loop waits again, and anrReported
                        // stays false so a later pass can still report.
                        if (!blocked) {
                            continue;
                        }
                    }

                    // If still blocked - handle ANR
                    Logger.log("AnrWatcher", "Raising ANR");

                    String msg = "Application Not Responding for at least " + timeoutMs + " ms.";
                    // The dump is taken from the main looper's thread, the thread considered
                    // frozen.
                    ThreadDumpError dumpError = new ThreadDumpError(msg, mainHandler.getLooper().getThread());

                    listener.onAnr(dumpError);

                    interval = timeoutMs;
                    // Mark the ANR as reported until the main thread resets it.
                    anrReported.set(true);
                }
            }
        } catch (Throwable e) {
            // Any failure ends the watcher silently apart from the log.
            Logger.logThrowable(e);
        }
    }

    /**
     * Interface for handling {@link ThreadDumpError} from {@link AnrWatcher}.
     */
    public interface AnrListener {

        /**
         * Handles ANR as a {@link ThreadDumpError}.
         *
         * @param dumpError Crash that has ANR stack trace information.
         */
        void onAnr(ThreadDumpError dumpError);
    }
}
