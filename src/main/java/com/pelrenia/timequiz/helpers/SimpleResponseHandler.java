package com.pelrenia.timequiz.helpers;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.events.InviteEvent;

import org.apache.http.Header;

final class SimpleResponseHandler extends com.d.a.a.r {
    @Override
    public void a(int statusCode, Header[] headers, String response) {
        EventBus.getDefault().post(new InviteEvent());
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
