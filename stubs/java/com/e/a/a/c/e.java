// Stands in for the Facebook sign-in helper's login listener: a() logged in, a(permission) a permission refused.
package com.e.a.a.c;

import com.e.a.a.b_2;

public interface e {
    void a();
    void a(b_2 permission);
    void b();
    void a(Throwable error);
    void a(String reason);
}
