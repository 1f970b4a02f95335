package com.pelrenia.timequiz;

import android.util.Log;

import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.listeners.OnPublishListener;

/**
 * Grants the "share" reward. onComplete is taken as success with a post id. onFail also pays,
 * but only once per player.
 */
final class SharePublishListener extends OnPublishListener
{
    final Player player;
    final GlobalState state;
    final ActionCallback callback;

    @Override
    public void onComplete(String postId)
    {
        handlePublishSuccess(postId);
    }

	@Override
	public void onFail(String msg)
	{
		super.onFail(msg);
		Log.d("onPublishListener", msg);
		
		// The hasFbRecommend flag allows this path to pay only the first time.
		if (!player.hasFbRecommend())
		{
			Log.d("onPublishListener", "hasFbRecommend false");
			player.hasFbRecommend(true);
			player.incCoins(RewardManager.coinRewards.get("share"));
			state.savePlayer(player);
		}
		else
		{
			Log.d("onPublishListener", "hasFbRecommend true");
		}
		
		if (callback != null)
			callback.onComplete();
	}

	public void handlePublishSuccess(String postId)
	{
		Log.i("onPublishListener", "Published successfully. The new post id = " + postId);
		
		// Sets the flag, so the share reward is disabled once claimed.
		player.hasFbRecommend(true);
		player.incCoins(RewardManager.coinRewards.get("share"));
		state.savePlayer(player);

		if (callback != null)
			callback.onComplete();
	}
	
	SharePublishListener(Player player, GlobalState state, ActionCallback callback)
	{
		this.player = player;
		this.state = state;
		this.callback = callback;
	}
}
