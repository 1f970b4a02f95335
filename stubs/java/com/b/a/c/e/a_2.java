// Stand-in for the socket.io acknowledge (shortened name com.b.a.c.e.a_2); the app never acknowledges,
// so event callbacks receive null here.
package com.b.a.c.e;

public interface a_2 {
}
