/*
 * Last step of a friend invite: on success it records each requested id with the current time,
 * stores the list and pays the invite reward per id, then saves the player and runs the optional
 * callback.
 */
package com.pelrenia.timequiz;

import com.pelrenia.timequiz.model.LongMapList;
import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.listeners.OnInviteListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class InviteCallback implements OnInviteListener
{
    final LongMapList inviteList;
    final GlobalState state;
    final Player player;
    final ActionCallback callback;

    /**
     * Failure, cancel and exception leave the list, coins and callback untouched; the pruned list
     * was already stored by inviteFriends.
     */
    @Override
    public void onFail(String s)
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onException(Throwable throwable)
    {
    }

    @Override
    public void onComplete(List<String> requestsIds, String message)
    {
        long now = System.currentTimeMillis();
        String id;
        HashMap idsTime;
        // The update clause appends each single-entry map after the body fills it, and all maps
        // share the same now.
        for (Iterator iterator1 = requestsIds.iterator(); iterator1.hasNext(); inviteList.add(idsTime))
        {
            id = (String)iterator1.next();
            idsTime = new HashMap();
            idsTime.put(id, Long.valueOf(now));
        }

        state.setInvitedFriends(inviteList);
        int friendsAmount = requestsIds.size();
        // Example: three request ids give 10 × 3 = 30 coins; an empty list gives none.
        player.incCoins(RewardManager.coinRewards.get("invite") * friendsAmount);
        state.savePlayer(player);

        if (callback != null)
            callback.onComplete();
    }

    InviteCallback(LongMapList inviteList, GlobalState state, Player player, ActionCallback callback)
    {
        this.inviteList = inviteList;
        this.state = state;
        this.player = player;
        this.callback = callback;
    }
}
