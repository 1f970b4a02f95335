// Stands in for the Facebook sign-in helper's friends listener (com.sromku.simple.fb.listeners.OnFriendsListener).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

import java.util.List;

public class OnFriendsListener {
    public void onComplete(List<Profile> friends) { }
}
