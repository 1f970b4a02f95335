package com.pelrenia.timequiz.multiplayer;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class BonusAckHandler implements e {
    final ConnectCallback outer;


    BonusAckHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Parses only when a listener is set, otherwise the event is dropped. Only the data field is
     * passed on.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {

        if (outer.owner.listener != null) {
            GameMessage message = outer.owner.parseMessage(jsonArray);
            outer.owner.listener.onBonusAck(message.data);
        }

    }
}
