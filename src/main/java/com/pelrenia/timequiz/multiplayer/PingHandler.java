package com.pelrenia.timequiz.multiplayer;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class PingHandler implements e {
    final ConnectCallback outer;


    PingHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * Replies at once. send stamps the pong with current server time.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {

        outer.owner.sendPong();

    }
}
