/*
 * Receives the result of the score post from RewardManager.shareGameOnFacebook; each outcome saves
 * the player and then runs the callback if one was given.
 */
package com.pelrenia.timequiz;

import android.util.Log;

import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.listeners.OnPublishListener;

/**
 * Grants the "shareScore" reward. Both onFail and the success path add 10 coins, with no
 * once-only flag.
 */
final class ScorePublishListener extends OnPublishListener
{
    final Player player;
    final GlobalState state;
    final ActionCallback callback;

    @Override
    public void onComplete(String postId)
    {
        // Delegates, so the success work, including super.onComplete, lives in
        // handlePublishSuccess.
        handlePublishSuccess(postId);
    }

	@Override
	public void onFail(String msg) {
		super.onFail(msg);
		Log.d("onPublishListener", msg);
		// No post id exists on failure, so the message ends with an empty string.
		Log.d("onPublishListener", "Published UNSUCCESS. The new post id = " + "");
		
		player.incCoins(RewardManager.coinRewards.get("shareScore"));
		state.savePlayer(player);

		if (callback != null)
			callback.onComplete();
	}

	public void handlePublishSuccess(String postId)
	{
		super.onComplete(postId);
		
		Log.d("onPublishListener", "Published successfully. The new post id = " + postId);
		
		player.incCoins(RewardManager.coinRewards.get("shareScore"));
		state.savePlayer(player);

		// A null callback just skips the notification.
		if (callback != null)
			callback.onComplete();
	}
	
	ScorePublishListener(Player player, GlobalState state, ActionCallback callback)
	{
		this.player = player;
		this.state = state;
		this.callback = callback;
	}
}
