package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.events.GameStartEvent3;
import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class TerminateHandler implements e {

    final ConnectCallback outer;

    TerminateHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Timers are cancelled only while the activity has not started; once started, the match is
     * to end by abandon. GameStartEvent3 is posted in both cases.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {
        if (!outer.owner.activity.started) {
            outer.owner.cancelTimers();
        } else {
            outer.owner.activity.exitRequested = true;
        }
        outer.owner.eventBus.post(new GameStartEvent3());


    }
}
