package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.b.a.c.e.a_2;
import com.b.a.c.e.e;

import org.json.JSONArray;

class StartHandler implements e {
    final ConnectCallback outer;


    StartHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    @Override
    public void a(JSONArray jsonArray, a_2 acknowledge) {
        Log.d("=====================start", "hello from start");

        // data holds the start instant in server time, as text. Long.parseLong throws on
        // non-numeric data.
        GameMessage message = outer.owner.parseMessage(jsonArray);

        outer.owner.scheduleStartAt(Long.parseLong(message.data));

    }
}
