package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.EventCallback;

import org.json.JSONArray;

class TerminateHandler implements EventCallback {

    final ConnectCallback outer;

    TerminateHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Timers are cancelled only while the activity has not started; once started, the match is
     * to end by abandon. OpponentLeftEvent is posted in both cases.
     */
    @Override
    public void onEvent(JSONArray jsonArray, Acknowledge acknowledge) {
        if (!outer.owner.activity.started) {
            outer.owner.cancelTimers();
        } else {
            outer.owner.activity.exitRequested = true;
        }
        outer.owner.eventBus.post(new OpponentLeftEvent());


    }
}
