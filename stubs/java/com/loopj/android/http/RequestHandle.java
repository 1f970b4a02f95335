// Stand-in for the async HTTP client's request handle.
package com.loopj.android.http;

import java.util.concurrent.Future;

public class RequestHandle {
    volatile boolean cancelled;
    Future<?> future;

    /** No callback is delivered afterwards. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future == null || future.cancel(mayInterruptIfRunning);
    }
}
