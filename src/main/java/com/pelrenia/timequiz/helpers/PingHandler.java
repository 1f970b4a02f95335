/*
 * Handles one request in a chain of pings. It times the round trip and, from onFinish, starts the
 * next ping through ServerApi.ping with one fewer remaining and a running average. A failure posts
 * ConnectionErrorEvent and starts no further ping from here.
 */
package com.pelrenia.timequiz.helpers;

import android.os.SystemClock;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelrenia.timequiz.events.ConnectionErrorEvent;

import org.apache.http.Header;

final class PingHandler extends AsyncHttpResponseHandler {
    /**
     * Taken from SystemClock.elapsedRealtime, the clock onFinish measures against.
     */
    final long startTime;
    /**
     * Zero means there is no earlier measurement in this chain.
     */
    final long previousPing;
    final int remaining;
    final PingCallback callback;
    /** Set on failure, so that onFinish neither counts the failed round trip nor pings again. */
    boolean failed;

    PingHandler(long startTime, long previousPing, int remaining, PingCallback callback) {
        this.startTime = startTime;
        this.previousPing = previousPing;
        this.remaining = remaining;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.d("AsyncHttpClientHelper", "ping ============== onFailure");

        Log.d("AsyncHttpClientHelper", "startMulti ============== PING onFailure");
        failed = true;
        EventBus.getDefault().post(new ConnectionErrorEvent());
    }

    @Override
    public void onFinish() {
        Log.d("AsyncHttpClientHelper", "ping ============== onFinish");
        Log.d("AsyncHttpClientHelper", "startMulti ============== PING finish");
        if (failed)
            return;
        // one-way time is half the round trip; averaged with the previous measurement if any
        long ping = (SystemClock.elapsedRealtime() - startTime) / 2;
        // Example: a previous value of 40 and a round trip of 100 ms give 50, so 45 is passed on;
        // with a previous value of 0, the 50 is passed as is. A genuine 0 ms result also counts as
        // no previous one, and the integer division truncates.
        if (previousPing == 0) {
            ServerApi.ping(remaining - 1, ping, callback);
        } else {
            ServerApi.ping(remaining - 1, (ping + previousPing) / 2, callback);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        Log.d("AsyncHttpClientHelper", "startMulti ============== PING success");
    }
}
