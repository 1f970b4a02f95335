// Stands in for the Facebook sign-in helper's permission (com.sromku.simple.fb.Permission), named when
// a permission is refused.
package com.sromku.simple.fb;

public enum Permission { PUBLIC_PROFILE, EMAIL, USER_FRIENDS, PUBLISH_ACTION }
