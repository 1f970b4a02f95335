/*
 * Reports the outcome of a profile update as a UserHashEvent on the default EventBus. A failure is
 * sent to Analytics and the event carries the throwable. On success, Gson parses the response's
 * data payload into the event.
 */
package com.pelrenia.timequiz.helpers;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.UserHashEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileSaveHandler extends JsonHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Analytics.sendError("updateProfile");
        EventBus.getDefault().post(new UserHashEvent(throwable));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String jsonData = ServerApi.extractData(response);
        Log.d("AsyncHttpClientHelper", "updateprofile "+jsonData);
        UserHashEvent event = ServerApi.gson.fromJson(jsonData, UserHashEvent.class);
        EventBus.getDefault().post(event);
    }
}
