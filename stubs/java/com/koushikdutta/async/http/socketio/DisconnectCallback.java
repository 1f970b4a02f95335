// Stand-in for the socket.io disconnect callback (com.koushikdutta.async.http.socketio.DisconnectCallback).
package com.koushikdutta.async.http.socketio;

public interface DisconnectCallback {
    /** e is null when either side closed the socket on purpose, else the cause. */
    void onDisconnect(Exception e);
}
