/*
 * Lets subclasses move work off the caller's thread and back onto the main thread. Every task that
 * uses the static pool shares its two threads, so at most two doInBackground calls run there at
 * once. Another executor can be passed instead.
 */
package com.fenrivik.hrvatska.vijesti.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on an executor between onPreExecute, on the caller's thread, and
 * onPostExecute, on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        // The Handler is bound to the main looper, not the caller's, so onPostExecute runs on the
        // main thread even when execute is called from a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
