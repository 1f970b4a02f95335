/*
 * Handles the solo-game start response. On success it parses the data payload into a
 * QuestionsLoadedEvent and posts it on the default EventBus. On failure it only sends an Analytics
 * error.
 */
package com.pelrenia.timequiz.helpers;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.QuestionsLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

class StartSoloResponseHandler extends JsonHttpResponseHandler {

    final StartSoloTask task;

    StartSoloResponseHandler(StartSoloTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        // A null errorResponse is concatenated as the text "null".
        Analytics.sendError("soloload-"+errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String jsonData = ServerApi.extractData(response);
        Log.d("AsyncHttpClientHelper", "startsolo "+jsonData);
        QuestionsLoadedEvent event = ServerApi.gson.fromJson(jsonData, QuestionsLoadedEvent.class);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFinish() {
        // Runs after both success and failure, so no retry stays pending once this request has
        // ended.
        ServerApi.pendingRetry = null;
    }
}
