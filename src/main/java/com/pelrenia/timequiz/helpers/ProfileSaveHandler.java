package com.pelrenia.timequiz.helpers;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.UserHashEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileSaveHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Analytics.sendError("updateProfile");
        EventBus.getDefault().post(new UserHashEvent(throwable));
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        String jsonData = ServerApi.extractData(errorResponse);
        Log.d("AsyncHttpClientHelper", "updateprofile "+jsonData);
        UserHashEvent event = ServerApi.gson.fromJson(jsonData, UserHashEvent.class);
        EventBus.getDefault().post(event);
    }
}
