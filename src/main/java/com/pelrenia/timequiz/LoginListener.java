package com.pelrenia.timequiz;

import android.util.Log;

import com.pelrenia.timequiz.helpers.FacebookRequests;
import com.pelrenia.timequiz.model.Player;
import com.e.a.a.b.o;
import com.e.a.a.c.e;

/**
 * Handles the login started by the link action. On success, a() requests the profile, and
 * ProfileLinkListener grants the link reward. Failures and refused permissions are only logged, so
 * no coins are granted.
 */
final class LoginListener implements e
{
    final com.e.a.a.e facebook;
    final Player player;
    final GlobalState state;

    @Override
    public void a()
    {
        Log.i("StoreManager", "Logged in");
        o request = FacebookRequests.buildProfileRequest();
        facebook.a(request, new ProfileLinkListener(this));
    }

    @Override
    public void a(com.e.a.a.b_2 permission)
    {
        Log.w("StoreManager", String.format("You didn't accept %s permissions", new Object[] { permission.name() }));
    }

    @Override
    public void b()
    {
    }

    @Override
    public void a(Throwable err)
    {
        Log.w("StoreManager", "onException");
    }

    @Override
    public void a(String reason)
    {
        Log.w("StoreManager", reason);
    }

    LoginListener(com.e.a.a.e facebook, Player player, GlobalState state)
    {
        this.facebook = facebook;
        this.player = player;
        this.state = state;
    }
}
