/*
 * Saves a download into a given file, announces the outcome on the default EventBus, then tells an
 * optional FileCallback. Success posts a plain DownloadFinishedEvent. Failure posts one carrying
 * the throwable and passes the throwable's message to the listener.
 */
package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.http.Header;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.pelrenia.timequiz.events.DownloadFinishedEvent;

final class FileDownloadHandler extends FileAsyncHttpResponseHandler {
        final FileCallback listener;
        FileDownloadHandler(File file, FileCallback listener) {
            super(file);
            this.listener = listener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, File file) {
            // The event is posted before the listener runs, and also when no listener was given.
            EventBus.getDefault().post(new DownloadFinishedEvent());

            if (listener != null) {
                listener.onFileSaved(file);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            EventBus.getDefault().post(new DownloadFinishedEvent(throwable));
            if (listener != null) {
                listener.onDownloadFailed(throwable.getMessage());
            }
        }
    }
