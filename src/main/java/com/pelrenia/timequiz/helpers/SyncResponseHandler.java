/*
 * Handles the player sync response. Success parses the data payload into an UpdateEvent, posts it,
 * dismisses the loading cover on the UI thread and clears the pending retry. Failure runs
 * ServerApi.pendingRetry again before recording the error.
 */
package com.pelrenia.timequiz.helpers;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.UpdateEvent;

import org.apache.http.Header;
import org.json.JSONObject;

class SyncResponseHandler extends JsonHttpResponseHandler {

    final SyncTask task;

    SyncResponseHandler(SyncTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        // The retry fires at once, and the existing loading cover is not dismissed between
        // attempts.
        ServerApi.pendingRetry.onRetry();
        Analytics.sendEvent("error", "sync");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String jsonData = ServerApi.extractData(response);
        Log.d("AsyncHttpClientHelper", "synchronize "+jsonData);
        EventBus.getDefault().post(ServerApi.gson.fromJson(jsonData, UpdateEvent.class));
        // The dismissal is queued before pendingRetry is cleared.
        task.activity.runOnUiThread(new DismissProgressRunnable(this));
        ServerApi.pendingRetry = null;
    }
}
