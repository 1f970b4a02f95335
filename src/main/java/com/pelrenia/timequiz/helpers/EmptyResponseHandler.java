/*
 * JSON response handler that discards a successful reply, for requests whose answer is not used.
 */
package com.pelrenia.timequiz.helpers;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

final class EmptyResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }
}
