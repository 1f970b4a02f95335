/*
 * Receives the opponent's announced start. data holds the start instant as decimal server time,
 * which is parsed and passed to scheduleStartAt so both sides count down to the same moment.
 */
package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class StartHandler implements EventCallback {
    final ConnectCallback callback;


    StartHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        Log.d("=====================start", "hello from start");

        GameMessage message = callback.owner.parseMessage(jsonArray);

        callback.owner.scheduleStartAt(Long.parseLong(message.data));

    }
}
