package com.pelrenia.timequiz;

import com.pelrenia.timequiz.helpers.ServerApi;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

class ProfileLinkListener extends OnProfileListener
{
    final LoginListener outer;

    @Override
    public void onComplete(Profile user)
    {
        super.onComplete(user);
        // Coins are added before savePlayer and updateProfile, so both the stored player and the
        // server update include the 30 link coins.
        outer.player.incCoins(((Integer)RewardManager.coinRewards.get("link")).intValue());
        outer.player.linkFBProfile(user);
        outer.state.savePlayer(outer.player);
        ServerApi.updateProfile(outer.state.getUserHash(), outer.player, null, true);
        // The cover is optional and is skipped when null or empty. The picture is always
        // downloaded, and only its listener posts ProfileChangedEvent.
        if (null != outer.player.cover && !outer.player.cover.isEmpty())
        {
            ServerApi.downloadToFilesDir(outer.state, outer.player.cover, outer.player.getCoverPath(), null);
        }
        ServerApi.downloadToFilesDir(outer.state, outer.player.picture, outer.player.getPhotoPath(), new PhotoDownloadListener(this));
    }

    ProfileLinkListener(LoginListener outer)
    {
        this.outer = outer;
    }
}
