// Stands in for the Facebook sign-in helper's profile/friends request (the stand-in answers every field it has).
package com.e.a.a.b;

public class o {
}
