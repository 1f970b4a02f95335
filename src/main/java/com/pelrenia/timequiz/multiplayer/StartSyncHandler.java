/*
 * On "startSynchro" this side begins the ping exchange that measures its offset to the opponent
 * and then announces the start.
 */
package com.pelrenia.timequiz.multiplayer;

import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class StartSyncHandler implements EventCallback {
    final ConnectCallback callback;


    StartSyncHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        callback.owner.sendPing();

    }
}
