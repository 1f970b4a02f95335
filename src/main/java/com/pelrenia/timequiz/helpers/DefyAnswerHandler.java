/*
 * Handles the server's reply to answering a challenge. A successful response posts
 * DefyAnsweredEvent on the default EventBus and ignores the body, while a failure posts nothing.
 */
package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelrenia.timequiz.events.DefyAnsweredEvent;

import org.apache.http.Header;

final class DefyAnswerHandler extends TextHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        EventBus.getDefault().post(new DefyAnsweredEvent());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
