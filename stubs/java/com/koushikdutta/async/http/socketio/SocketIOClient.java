// Stand-in for the socket.io client (com.koushikdutta.async.http.socketio.SocketIOClient); hands on to
// io.socket:socket.io-client. Callbacks run on that library's event thread.
package com.koushikdutta.async.http.socketio;

import com.koushikdutta.async.http.AsyncHttpClient;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * Hands every call on to an io.socket client Socket rather than the library's own connection.
 */
public class SocketIOClient {
    private final Socket socket;

    private SocketIOClient(Socket socket) {
        this.socket = socket;
    }

    /** Connects to url (transports left at the library's default); calls back once. */
    public static void connect(AsyncHttpClient client, String url, ConnectCallback callback) {
        // The AsyncHttpClient argument is ignored here; the library connects through it.
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        Socket socket;
        try {
            socket = IO.socket(url, options);
        } catch (Exception ex) {
            callback.onConnectCompleted(ex, null);
            return;
        }
        socket.once(Socket.EVENT_CONNECT, args -> {
            socket.off(Socket.EVENT_CONNECT_ERROR);
            callback.onConnectCompleted(null, new SocketIOClient(socket));
        });
        socket.once(Socket.EVENT_CONNECT_ERROR, args -> {
            socket.off(Socket.EVENT_CONNECT);
            socket.close();
            callback.onConnectCompleted(args.length > 0 && args[0] instanceof Exception ? (Exception) args[0]
                    : new Exception("connect error " + Arrays.toString(args)), null);
        });
        socket.connect();
    }

    public void on(String event, EventCallback callback) {
        socket.on(event, args -> {
            JSONArray arguments = new JSONArray();
            for (Object arg : args)
                arguments.put(arg);
            callback.onEvent(arguments, null);
        });
    }

    public void setDisconnectCallback(DisconnectCallback callback) {
        socket.on(Socket.EVENT_DISCONNECT, args -> {
            String reason = args.length > 0 ? String.valueOf(args[0]) : "";
            callback.onDisconnect(reason.equals("io client disconnect") || reason.equals("io server disconnect")
                    ? null : new Exception(reason));
        });
    }

    /** The array's items go out as the event's arguments. */
    public void emit(String event, JSONArray arguments) {
        Object[] args = new Object[arguments.length()];
        for (int i = 0; i < args.length; i++)
            args[i] = arguments.opt(i);
        socket.emit(event, args);
    }

    public boolean isConnected() {
        return socket.connected();
    }

    public void disconnect() {
        socket.disconnect();
    }
}
