// Stand-in for the socket.io event callback (shortened name com.b.a.c.e.e).
package com.b.a.c.e;

import org.json.JSONArray;

public interface e {
    /** The event's arguments; acknowledge is always null (see a_2). */
    void a(JSONArray arguments, a_2 acknowledge);
}
