/*
 * Completes the photo download started in ProfileLinkListener: a saved file posts a
 * ProfileChangedEvent on the default EventBus, while a failed download posts nothing and changes
 * no state.
 */
package com.pelrenia.timequiz;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.ProfileChangedEvent;
import com.pelrenia.timequiz.helpers.FileCallback;

import java.io.File;

class PhotoDownloadListener implements FileCallback
{
    final ProfileLinkListener profileListener;

    @Override
    public void onFileSaved(File file)
    {
        EventBus.getDefault().post(new ProfileChangedEvent());
    }

    @Override
    public void onDownloadFailed(String s)
    {
    }

    PhotoDownloadListener(ProfileLinkListener profileListener)
    {
        this.profileListener = profileListener;
    }
}
