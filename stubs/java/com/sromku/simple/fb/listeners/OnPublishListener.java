// Stands in for the Facebook sign-in helper's publish listener (com.sromku.simple.fb.listeners.OnPublishListener).
package com.sromku.simple.fb.listeners;

public class OnPublishListener {
    public void onComplete(String postId) { }
    public void onFail(String reason) { }
}
