// Stands in for the Facebook sign-in helper's publish listener: a(Object) gets the post id, a(String) a failure.
package com.e.a.a.c;

public class h {
    public void a(Object postId) { }
    public void a(String reason) { }
}
