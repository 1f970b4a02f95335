package com.pelrenia.timequiz;

import android.util.Log;

import com.e.a.a.b.n;
import com.e.a.a.c.d;
import com.e.a.a.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps only friend ids not in existingIds and passes them, with the challenge message and the
 * given callback, to session.a.
 */
final class FriendsListener extends com.e.a.a.c.c_2
{
    /**
     * Holds the ids of invites younger than three days, as collected by
     * RewardManager.collectInviteIds.
     */
    final ArrayList existingIds;
    final e session;
    final GlobalState state;
    final d callback;

    @Override
    public void a(List<n> fbFriends)
    {
        Log.d("onFriendsListener", (new StringBuilder()).append("friends: ").append(fbFriends.size()).toString());
        ArrayList ids = new ArrayList();
        for (Iterator iterator = fbFriends.iterator(); iterator.hasNext();)
        {
            n friend = (n)iterator.next();
            String id = friend.a();
            Log.d("onFriendsListener", (new StringBuilder()).append("id: ").append(id).toString());
            // skip friends that were invited recently
            if (!existingIds.contains(id))
                ids.add(id);
        }

        Log.d("onFriendsListener", (new StringBuilder()).append("ids: ").append(ids.size()).toString());
        // An empty array is still passed on when every friend was filtered out. contains is a
        // linear scan, so the cost grows as friends × invites.
        String ids_array[] = (String[])ids.toArray(new String[0]);
        String message = state.getString(R.string.challengeDescription);
        session.a(ids_array, message, callback, null);
    }

    FriendsListener(ArrayList existingIds, e session, GlobalState state, d callback)
    {
        this.existingIds = existingIds;
        this.session = session;
        this.state = state;
        this.callback = callback;
    }
}
