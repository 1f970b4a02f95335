// Stands in for the Facebook sign-in helper's login listener (com.sromku.simple.fb.listeners.OnLoginListener).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

public interface OnLoginListener {
    void onLogin();
    void onNotAcceptingPermissions(Permission permission);
    void onThinking();
    void onException(Throwable throwable);
    void onFail(String reason);
}
