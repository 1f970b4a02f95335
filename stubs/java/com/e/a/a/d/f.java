// Stands in for the Facebook sign-in helper's picture attributes.
package com.e.a.a.d;

public class f {
    public f a(g type) { return this; }
}
