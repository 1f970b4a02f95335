package com.pelrenia.timequiz.multiplayer;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class PeriodicUpdateHandler implements e {
    final ConnectCallback outer;


    PeriodicUpdateHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Without a listener the event is dropped unparsed. The whole message reaches
     * onPeriodicUpdate.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {


        if (outer.owner.listener != null) {
            GameMessage message = outer.owner.parseMessage(jsonArray);
            outer.owner.listener.onPeriodicUpdate(message);
        }
    }
}
