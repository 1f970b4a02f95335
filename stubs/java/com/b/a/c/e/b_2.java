// Stand-in for the socket.io connect callback (shortened name com.b.a.c.e.b_2).
package com.b.a.c.e;

public interface b_2 {
    /** Connection done: e is null and socket set on success; e set and socket null on failure. */
    void a(Exception e, k socket);
}
