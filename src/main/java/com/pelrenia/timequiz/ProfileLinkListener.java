/*
 * Final step of linking: once the profile arrives it pays the link reward, copies the profile into
 * the player, saves it through savePlayer, sends it with ServerApi.updateProfile, then downloads
 * the cover, if any, and the photo to the player's paths. Only the photo download reports back,
 * through PhotoDownloadListener.
 */
package com.pelrenia.timequiz;

import com.pelrenia.timequiz.helpers.ServerApi;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

class ProfileLinkListener extends OnProfileListener
{
    final LoginListener loginListener;

    @Override
    public void onComplete(Profile user)
    {
        super.onComplete(user);
        // Coins are added before savePlayer and updateProfile, so both the stored player and the
        // server update include the 30 link coins.
        loginListener.player.incCoins(RewardManager.coinRewards.get("link"));
        loginListener.player.linkFBProfile(user);
        loginListener.state.savePlayer(loginListener.player);
        ServerApi.updateProfile(loginListener.state.getUserHash(), loginListener.player, null, true);
        // The cover download gets no listener, so its end triggers no event.
        if (null != loginListener.player.cover && !loginListener.player.cover.isEmpty())
        {
            ServerApi.downloadToFilesDir(loginListener.state, loginListener.player.cover, loginListener.player.getCoverPath(), null);
        }
        ServerApi.downloadToFilesDir(loginListener.state, loginListener.player.picture, loginListener.player.getPhotoPath(), new PhotoDownloadListener(this));
    }

    ProfileLinkListener(LoginListener loginListener)
    {
        this.loginListener = loginListener;
    }
}
