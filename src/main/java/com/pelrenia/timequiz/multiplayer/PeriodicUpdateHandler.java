/*
 * Forwards each "periodicUpdate" to the listener as a full GameMessage, whose progress holds the
 * sender's remaining time as startMatch and sendPeriodicUpdate set it. It is skipped when there is
 * no listener.
 */
package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class PeriodicUpdateHandler implements EventCallback {
    final ConnectCallback callback;


    PeriodicUpdateHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {


        if (callback.owner.listener != null) {
            GameMessage message = callback.owner.parseMessage(jsonArray);
            callback.owner.listener.onPeriodicUpdate(message);
        }
    }
}
