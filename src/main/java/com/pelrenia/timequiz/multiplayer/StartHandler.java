package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class StartHandler implements EventCallback {
    final ConnectCallback outer;


    StartHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        Log.d("=====================start", "hello from start");

        // data holds the start instant in server time, as text. Long.parseLong throws on
        // non-numeric data.
        GameMessage message = outer.owner.parseMessage(jsonArray);

        outer.owner.scheduleStartAt(Long.parseLong(message.data));

    }
}
