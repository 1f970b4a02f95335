/*
 * Relays each "stateUpdate" to the listener as a GameMessage, where progress is the sender's
 * remaining time and data is "1" or "0" for a correct or wrong answer. The event is dropped when
 * there is no listener.
 */
package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class StateUpdateHandler implements EventCallback {
    final ConnectCallback callback;


    StateUpdateHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        if (callback.owner.listener != null) {
            GameMessage message = callback.owner.parseMessage(jsonArray);

            callback.owner.listener.onStateUpdate(message);
        }

    }
}
