/*
 * Second step of a friend invite: RewardManager.inviteFriends passes it to getFriends, and after
 * filtering it calls session.invite, whose outcome reaches the InviteCallback held in callback.
 * existingIds holds the ids invited within the last three days, as left by removeExpiredInvites.
 */
package com.pelrenia.timequiz;

import android.util.Log;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps only friend ids not in existingIds and passes them, with the challenge message and the
 * given callback, to session.invite.
 */
final class FriendsListener extends OnFriendsListener
{
    /**
     * Built by collectInviteIds; contains() scans it linearly for each friend.
     */
    final ArrayList existingIds;
    final SimpleFacebook session;
    final GlobalState state;
    final OnInviteListener callback;

    @Override
    public void onComplete(List<Profile> fbFriends)
    {
        Log.d("onFriendsListener", "friends: " + fbFriends.size());
        ArrayList ids = new ArrayList();
        for (Iterator iterator = fbFriends.iterator(); iterator.hasNext();)
        {
            Profile friend = (Profile)iterator.next();
            String id = friend.getId();
            Log.d("onFriendsListener", "id: " + id);
            // skip friends that were invited recently
            if (!existingIds.contains(id))
                ids.add(id);
        }

        Log.d("onFriendsListener", "ids: " + ids.size());
        // The empty array only supplies the element type, so toArray allocates one of the exact
        // size; the cast is needed because ids is a raw list.
        String idsArray[] = (String[])ids.toArray(new String[0]);
        // An empty id array is still passed to invite when every friend was filtered out.
        String message = state.getString(R.string.challengeDescription);
        session.invite(idsArray, message, callback, null);
    }

    FriendsListener(ArrayList existingIds, SimpleFacebook session, GlobalState state, OnInviteListener callback)
    {
        this.existingIds = existingIds;
        this.session = session;
        this.state = state;
        this.callback = callback;
    }
}
