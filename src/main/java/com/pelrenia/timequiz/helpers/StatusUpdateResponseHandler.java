/*
 * Handles the status-update response: a failure is reported to Analytics, and a success is
 * ignored.
 */
package com.pelrenia.timequiz.helpers;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class StatusUpdateResponseHandler extends JsonHttpResponseHandler {
        final StatusUpdateCallback callback;

        StatusUpdateResponseHandler(StatusUpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            Analytics.sendError("updateStatus");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        }
    }
