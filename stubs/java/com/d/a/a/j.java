// Stand-in for the async HTTP client's request handle (shortened name com.d.a.a.j).
package com.d.a.a;

import java.util.concurrent.Future;

public class j {
    volatile boolean cancelled;
    Future<?> future;

    /** cancel: no callback is delivered afterwards */
    public boolean a(boolean mayInterruptIfRunning) {
        cancelled = true;
        return future == null || future.cancel(mayInterruptIfRunning);
    }
}
