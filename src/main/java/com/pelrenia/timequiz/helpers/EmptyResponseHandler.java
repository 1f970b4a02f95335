package com.pelrenia.timequiz.helpers;

import org.apache.http.Header;
import org.json.JSONObject;

final class EmptyResponseHandler extends com.d.a.a.h {
    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
    }
}
