package com.pelrenia.timequiz.helpers;

import android.util.Log;

import com.pelrenia.timequiz.events.UserHashEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileSaveHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        Analytics.sendError("updateProfile");
        c.a.a.c_2.a().c(new UserHashEvent(throwable));
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        String jsonData = ServerApi.extractData(errorResponse);
        Log.d("AsyncHttpClientHelper", "updateprofile "+jsonData);
        UserHashEvent event = ServerApi.gson.a(jsonData, UserHashEvent.class);
        c.a.a.c_2.a().c(event);
    }
}
