// Stand-in for the socket.io acknowledge (com.koushikdutta.async.http.socketio.Acknowledge); the app
// never acknowledges, so event callbacks receive null here.
package com.koushikdutta.async.http.socketio;

public interface Acknowledge {
}
