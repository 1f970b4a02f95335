package com.pelrenia.timequiz;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Ticks on the main thread every interval ms. Each tick passes the ms elapsed since the previous
 * one to computeRemaining; once that returns 0 or less the timer stops and onFinished runs.
 */
public abstract class TickTimer {
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastTick;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - lastTick;
            lastTick = now;
            long remaining = computeRemaining(elapsed);
            if (!running)
                return;
            if (remaining <= 0) {
                stop();
                onFinished();
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TickTimer(long interval) {
        this.interval = interval;
    }

    public abstract long computeRemaining(long elapsed);

    public abstract void onFinished();

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        lastTick = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
