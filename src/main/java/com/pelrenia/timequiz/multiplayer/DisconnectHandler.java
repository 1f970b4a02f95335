package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.pelrenia.timequiz.events.ConnectionErrorEvent;
import com.b.a.c.e.c_2;

class DisconnectHandler implements c_2 {
    final ConnectCallback outer;


    DisconnectHandler(ConnectCallback callback) {
        this.outer = callback;
    }

    /**
     * An exception goes to the UI as ConnectionErrorEvent. A disconnect without an exception is
     * only logged.
     */
    @Override
    public void a(Exception e) {
        if (e != null) {
            outer.owner.eventBus.post(new ConnectionErrorEvent());
            e.printStackTrace();
        } else {
            Log.e("MultiWebSocket", "onDisconnect in MultiWebSocket");
        }
    }
}
