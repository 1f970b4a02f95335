package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.events.UserLoadedEvent;

import org.apache.http.Header;
import org.json.JSONObject;

final class ProfileUpdateHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        String jsonData = ServerApi.extractData(errorResponse);
        UserLoadedEvent event = ServerApi.gson.a(jsonData, UserLoadedEvent.class);
        c.a.a.c_2.a().c(event);
    }

    @Override
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        c.a.a.c_2.a().c(new UserLoadedEvent(throwable));
    }
}
