// Stands in for the Facebook sign-in helper's request builder.
package com.e.a.a.b;

import com.e.a.a.d.f;

public class p {
    public p a(String field) { return this; }
    public p a(String field, f pictureOptions) { return this; }
    public o a() { return new o(); }
}
