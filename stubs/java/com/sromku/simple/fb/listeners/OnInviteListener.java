// Stands in for the Facebook sign-in helper's invite (app request) listener
// (com.sromku.simple.fb.listeners.OnInviteListener).
package com.sromku.simple.fb.listeners;

import java.util.List;

public interface OnInviteListener {
    void onComplete(List<String> invitedFriends, String requestId);
    void onCancel();
    void onException(Throwable throwable);
    void onFail(String reason);
}
