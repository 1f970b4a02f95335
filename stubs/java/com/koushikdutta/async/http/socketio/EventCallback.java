// Stand-in for the socket.io event callback (com.koushikdutta.async.http.socketio.EventCallback).
package com.koushikdutta.async.http.socketio;

import org.json.JSONArray;

public interface EventCallback {
    /** The event's arguments; acknowledge is always null (see Acknowledge). */
    void onEvent(JSONArray argument, Acknowledge acknowledge);
}
