/*
 * Turns the login response into a UserLoadedEvent. On success, the data section from
 * ServerApi.extractData is parsed with ServerApi.gson. On failure, an event carrying the throwable
 * is posted instead, so subscribers hear back either way.
 */
package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.UserLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class LoginResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String jsonData = ServerApi.extractData(response);
        UserLoadedEvent event = ServerApi.gson.fromJson(jsonData, UserLoadedEvent.class);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        EventBus.getDefault().post(new UserLoadedEvent(throwable));
    }
}
