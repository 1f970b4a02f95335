/*
 * Answers the opponent's clock sync: each "ping" gets an immediate "pong" whose time field carries
 * this side's server time.
 */
package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class PingHandler implements EventCallback {
    final ConnectCallback callback;


    PingHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        callback.owner.sendPong();

    }
}
