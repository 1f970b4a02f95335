package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class BonusAckHandler implements EventCallback {
    final ConnectCallback outer;


    BonusAckHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Parses only when a listener is set, otherwise the event is dropped. Only the data field is
     * passed on.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {

        if (outer.owner.listener != null) {
            GameMessage message = outer.owner.parseMessage(jsonArray);
            outer.owner.listener.onBonusAck(message.data);
        }

    }
}
