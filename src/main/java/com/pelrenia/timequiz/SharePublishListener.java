package com.pelrenia.timequiz;

import android.util.Log;

import com.pelrenia.timequiz.model.Player;

/**
 * Grants the "share" reward. a(Object) is taken as success with a post id. a(String) also pays,
 * but only once per player.
 */
final class SharePublishListener extends com.e.a.a.c.h
{
    final Player player;
    final GlobalState state;
    final ActionCallback callback;

    @Override
    public void a(Object obj)
    {
        // An argument that is not a String throws ClassCastException.
        handlePublishSuccess((String)obj);
    }

	@Override
	public void a(String msg)
	{
		super.a(msg);
		Log.d("onPublishListener", msg);
		
		// The hasFbRecommend flag allows this path to pay only the first time.
		if (!player.hasFbRecommend())
		{
			Log.d("onPublishListener", "hasFbRecommend false");
			player.hasFbRecommend(true);
			player.incCoins(RewardManager._coinRewards.get("share"));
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
		player.incCoins(RewardManager._coinRewards.get("share"));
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
