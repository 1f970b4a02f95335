// Stands in for the Facebook sign-in helper's profile listener.
package com.e.a.a.c;

import com.e.a.a.b.n;

public class g {
    public void a(n profile) { }
}
