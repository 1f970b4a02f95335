// Stands in for the Facebook sign-in helper's picture attributes factory.
package com.e.a.a.d;

public class a_2 {
    public static f b() { return new f(); }
}
