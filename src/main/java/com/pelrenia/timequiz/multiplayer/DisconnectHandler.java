/*
 * Reacts to the socket closing. A disconnect that carries an exception posts ConnectionErrorEvent
 * and prints the trace; one without an exception is only logged and raises no event.
 */
package com.pelrenia.timequiz.multiplayer;

import android.util.Log;

import com.pelrenia.timequiz.events.ConnectionErrorEvent;
import com.koushikdutta.async.http.socketio.DisconnectCallback;

class DisconnectHandler implements DisconnectCallback {
    final ConnectCallback callback;


    DisconnectHandler(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDisconnect(Exception e) {
        if (e != null) {
            callback.owner.eventBus.post(new ConnectionErrorEvent());
            e.printStackTrace();
        } else {
            Log.e("MultiWebSocket", "onDisconnect in MultiWebSocket");
        }
    }
}
