package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.events.InviteEvent;

import org.apache.http.Header;

final class SimpleResponseHandler extends com.d.a.a.r {
    @Override
    public void a(int statusCode, Header[] headers, String response) {
        c.a.a.c_2.a().c(new InviteEvent());
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
