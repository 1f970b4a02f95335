// Stand-in for the socket.io disconnect callback (shortened name com.b.a.c.e.c_2).
package com.b.a.c.e;

public interface c_2 {
    /** e is null when either side closed the socket on purpose, else the cause. */
    void a(Exception e);
}
