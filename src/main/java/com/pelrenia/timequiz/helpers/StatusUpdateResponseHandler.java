package com.pelrenia.timequiz.helpers;

import org.apache.http.Header;
import org.json.JSONObject;

class StatusUpdateResponseHandler extends com.d.a.a.h {
        final StatusUpdateCallback callback;

        StatusUpdateResponseHandler(StatusUpdateCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Analytics.sendError("updateStatus");
        }

        @Override
        public void a(int statusCode, Header[] headers, JSONObject errorResponse) {
        }
    }
