package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.UserLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileUpdateHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        String jsonData = ServerApi.extractData(errorResponse);
        UserLoadedEvent event = ServerApi.gson.fromJson(jsonData, UserLoadedEvent.class);
        EventBus.getDefault().post(event);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        EventBus.getDefault().post(new UserLoadedEvent(throwable));
    }
}
