/*
 * Collects one clock-offset sample per "pong" and triggers the next ping, so sendPing drives the
 * loop until enough samples exist.
 */
package com.pelrenia.timequiz.multiplayer;

import android.os.SystemClock;
import android.util.Log;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class PongHandler implements EventCallback {
    final ConnectCallback callback;


    PongHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        GameMessage message = callback.owner.parseMessage(jsonArray);
        // Recorded before the sample is computed, so the round trip spans from ping send to this
        // receipt.
        callback.owner.pongReceivedAt = SystemClock.elapsedRealtime();

        // Opponent time minus local time plus half the round trip: for example, 5000 - 4900 + 60 /
        // 2 = 130.
        callback.owner.pongDeltas.add(
                message.time - callback.owner.getServerTime() +
                        (callback.owner.pongReceivedAt - callback.owner.pingSentAt) / 2);

        Log.d("=====================start", "(pongTime - pingTime) / 2: " + ((callback.owner.pongReceivedAt - callback.owner.pingSentAt) / 2));
        callback.owner.sendPing();

    }
}
