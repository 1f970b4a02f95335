// Stands in for the Facebook sign-in helper's friends listener.
package com.e.a.a.c;

import com.e.a.a.b.n;

import java.util.List;

public class c_2 {
    public void a(List<n> friends) { }
}
