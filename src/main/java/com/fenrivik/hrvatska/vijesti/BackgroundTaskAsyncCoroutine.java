package com.fenrivik.hrvatska.vijesti;

import com.fenrivik.hrvatska.vijesti.util.AsyncTask;

/**
 * An AsyncTask started with execute, on the shared two-thread executor.
 */
public abstract class BackgroundTaskAsyncCoroutine<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final void execute(Params... params) {
        executeOnExecutor(DUAL_THREAD_EXECUTOR, params);
    }
}
