// Stands in for the Facebook sign-in helper's profile listener (com.sromku.simple.fb.listeners.OnProfileListener).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public class OnProfileListener {
    public void onComplete(Profile profile) { }
}
