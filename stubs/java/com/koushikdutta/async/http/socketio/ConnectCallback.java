// Stand-in for the socket.io connect callback (com.koushikdutta.async.http.socketio.ConnectCallback).
package com.koushikdutta.async.http.socketio;

public interface ConnectCallback {
    /** Connection done: ex is null and client set on success; ex set and client null on failure. */
    void onConnectCompleted(Exception ex, SocketIOClient client);
}
