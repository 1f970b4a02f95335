/*
 * Parses the data section of a successful friends-status response, taken out by
 * ServerApi.extractData, into a FriendsStatusEvent with ServerApi.gson and posts it. No failure
 * method is defined here, so this class posts no event for a failed request.
 */
package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pelrenia.timequiz.events.FriendsStatusEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class FriendsStatusHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String jsonData = ServerApi.extractData(response);
        FriendsStatusEvent event = ServerApi.gson.fromJson(jsonData, FriendsStatusEvent.class);
        EventBus.getDefault().post(event);
    }
}
