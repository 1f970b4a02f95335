// Stands in for the Facebook sign-in helper's picture size type.
package com.e.a.a.d;

public enum g { NORMAL }
