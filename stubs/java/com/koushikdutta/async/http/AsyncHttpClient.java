// Stand-in for the async client of the socket.io library (com.koushikdutta.async.http.AsyncHttpClient);
// the connection itself is made by io.socket:socket.io-client in socketio.SocketIOClient.
package com.koushikdutta.async.http;

public class AsyncHttpClient {
    private static final AsyncHttpClient DEFAULT = new AsyncHttpClient();

    public static AsyncHttpClient getDefaultInstance() {
        return DEFAULT;
    }
}
