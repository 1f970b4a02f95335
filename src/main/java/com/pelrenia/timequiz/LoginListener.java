package com.pelrenia.timequiz;

import android.util.Log;

import com.pelrenia.timequiz.helpers.FacebookRequests;
import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;

/**
 * Handles the login started by the link action. On success, onLogin() requests the profile, and
 * ProfileLinkListener grants the link reward. Failures and refused permissions are only logged, so
 * no coins are granted.
 */
final class LoginListener implements OnLoginListener
{
    final SimpleFacebook facebook;
    final Player player;
    final GlobalState state;

    @Override
    public void onLogin()
    {
        Log.i("StoreManager", "Logged in");
        Profile.Properties request = FacebookRequests.buildProfileRequest();
        facebook.getProfile(request, new ProfileLinkListener(this));
    }

    @Override
    public void onNotAcceptingPermissions(Permission permission)
    {
        Log.w("StoreManager", String.format("You didn't accept %s permissions", permission.name()));
    }

    @Override
    public void onThinking()
    {
    }

    @Override
    public void onException(Throwable err)
    {
        Log.w("StoreManager", "onException");
    }

    @Override
    public void onFail(String reason)
    {
        Log.w("StoreManager", reason);
    }

    LoginListener(SimpleFacebook facebook, Player player, GlobalState state)
    {
        this.facebook = facebook;
        this.player = player;
        this.state = state;
    }
}
