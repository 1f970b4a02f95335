package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class PingHandler implements EventCallback {
    final ConnectCallback outer;


    PingHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Replies at once. send stamps the pong with current server time.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        outer.owner.sendPong();

    }
}
