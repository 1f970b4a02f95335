// Stands in for the Facebook sign-in helper's permission type (named when a permission is refused).
package com.e.a.a;

public enum b_2 { PUBLIC_PROFILE, EMAIL, USER_FRIENDS, PUBLISH_ACTION }
