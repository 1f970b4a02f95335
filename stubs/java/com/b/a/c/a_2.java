// Stand-in for the async client of the socket.io library (shortened name com.b.a.c.a_2); the
// connection itself is made by io.socket:socket.io-client in com.b.a.c.e.k.
package com.b.a.c;

public class a_2 {
    private static final a_2 DEFAULT = new a_2();

    /** The default client. */
    public static a_2 a() {
        return DEFAULT;
    }
}
