package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class StateUpdateHandler implements EventCallback {
    final ConnectCallback outer;


    StateUpdateHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Parses only when a listener is set, otherwise the event is dropped. The whole message is
     * passed on.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        if (outer.owner.listener != null) {
            GameMessage message = outer.owner.parseMessage(jsonArray);

            outer.owner.listener.onStateUpdate(message);
        }

    }
}
