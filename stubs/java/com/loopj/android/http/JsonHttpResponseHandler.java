// Stand-in for the async HTTP client's JSON response handler:
// the body parsed as a JSON object (null when empty).
package com.loopj.android.http;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only objects parse here; an array body fails, where the library passes arrays to JSONArray
 * callbacks.
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    @Override
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        JSONObject json = null;
        String text = text(body);
        if (text != null && !text.trim().isEmpty()) {
            try {
                json = new JSONObject(text);
            } catch (JSONException ex) {
                if (error == null)
                    error = ex;
            }
        }
        if (error == null)
            onSuccess(statusCode, headers, json);
        else
            onFailure(statusCode, headers, error, json);
    }
}
