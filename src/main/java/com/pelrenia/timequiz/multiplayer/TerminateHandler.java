package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class TerminateHandler implements EventCallback {

    final ConnectCallback callback;

    TerminateHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    /**
     * Timers are cancelled only while the activity has not started; once started, the match is
     * to end by abandon. OpponentLeftEvent is posted in both cases.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        if (!callback.owner.activity.started) {
            callback.owner.cancelTimers();
        } else {
            callback.owner.activity.exitRequested = true;
        }
        callback.owner.eventBus.post(new OpponentLeftEvent());


    }
}
