package com.stripe.sentry.http;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reports errors off the caller's thread: each one goes to the app's log, marked fatal or not. */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    /**
     * A single daemon thread keeps reports in order and never keeps the JVM alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public void reportErrorAsync(Throwable error, boolean fatal) {
        // Returns at once. The log line is written later on the reporter thread.
        executor.execute(() -> Log.e(TAG, fatal ? "fatal error" : "error", error));
    }
}
