package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class BonusHandler implements EventCallback {
    final ConnectCallback outer;


    BonusHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Without a listener the event is dropped unparsed. Only the data field reaches onBonus.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        if (outer.owner.listener != null) {

            GameMessage message = outer.owner.parseMessage(jsonArray);

            outer.owner.listener.onBonus(message.data);
        }

    }
}
