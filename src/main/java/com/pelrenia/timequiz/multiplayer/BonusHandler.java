/*
 * Handles the opponent's "bonus" event. When the owner has a listener, the first array element is
 * parsed into a GameMessage and its data string is passed to onBonus; otherwise nothing happens.
 */
package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class BonusHandler implements EventCallback {
    final ConnectCallback callback;


    BonusHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        if (callback.owner.listener != null) {

            GameMessage message = callback.owner.parseMessage(jsonArray);

            callback.owner.listener.onBonus(message.data);
        }

    }
}
