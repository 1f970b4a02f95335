package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class EndHandler implements EventCallback {
    final ConnectCallback outer;


    EndHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Without a listener the event is dropped unparsed. Only the data field reaches onEnd.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {


        if (outer.owner.listener != null) {
            GameMessage message = outer.owner.parseMessage(jsonArray);

            outer.owner.listener.onEnd(message.data);
        }
    }
}
