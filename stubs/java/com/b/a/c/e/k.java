// Stand-in for the socket.io client socket (shortened name com.b.a.c.e.k); hands on to
// io.socket:socket.io-client. Callbacks run on that library's event thread.
package com.b.a.c.e;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;

import java.util.Arrays;

public class k {
    private final Socket socket;

    private k(Socket socket) {
        this.socket = socket;
    }

    /** Connects to url (transports left at the library's default); calls back once. */
    public static void a(com.b.a.c.a_2 client, String url, b_2 callback) {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        Socket socket;
        try {
            socket = IO.socket(url, options);
        } catch (Exception ex) {
            callback.a(ex, null);
            return;
        }
        socket.once(Socket.EVENT_CONNECT, args -> {
            socket.off(Socket.EVENT_CONNECT_ERROR);
            callback.a(null, new k(socket));
        });
        socket.once(Socket.EVENT_CONNECT_ERROR, args -> {
            socket.off(Socket.EVENT_CONNECT);
            socket.close();
            callback.a(args.length > 0 && args[0] instanceof Exception ? (Exception) args[0]
                    : new Exception("connect error " + Arrays.toString(args)), null);
        });
        socket.connect();
    }

    /** on event */
    public void a(String event, e callback) {
        socket.on(event, args -> {
            JSONArray arguments = new JSONArray();
            for (Object arg : args)
                arguments.put(arg);
            callback.a(arguments, null);
        });
    }

    /** on disconnect */
    public void a(c_2 callback) {
        socket.on(Socket.EVENT_DISCONNECT, args -> {
            String reason = args.length > 0 ? String.valueOf(args[0]) : "";
            callback.a(reason.equals("io client disconnect") || reason.equals("io server disconnect")
                    ? null : new Exception(reason));
        });
    }

    /** emit: the array's items go out as the event's arguments */
    public void a(String event, JSONArray arguments) {
        Object[] args = new Object[arguments.length()];
        for (int i = 0; i < args.length; i++)
            args[i] = arguments.opt(i);
        socket.emit(event, args);
    }

    /** connected? */
    public boolean b() {
        return socket.connected();
    }

    /** disconnect */
    public void c() {
        socket.disconnect();
    }
}
