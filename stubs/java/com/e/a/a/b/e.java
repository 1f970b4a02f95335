// Stands in for the Facebook sign-in helper's feed (share) builder; a() builds it.
package com.e.a.a.b;

public class e {
    public e a(String name) { return this; }
    public e b(String link) { return this; }
    public e c(String picture) { return this; }
    public e d(String description) { return this; }
    public e a() { return this; }
}
