// Stands in for the Facebook sign-in helper's invite (app request) listener.
package com.e.a.a.c;

import java.util.List;

public interface d {
    void a(List<String> invitedIds, String requestId);
    void a();
    void a(Throwable error);
    void a(String reason);
}
