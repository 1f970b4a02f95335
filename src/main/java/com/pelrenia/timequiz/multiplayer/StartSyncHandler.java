package com.pelrenia.timequiz.multiplayer;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class StartSyncHandler implements e {
    final ConnectCallback outer;


    StartSyncHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * startSynchro opens the ping round that ends in the offset computed by sendPing.
     */
    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {
        outer.owner.sendPing();

    }
}
