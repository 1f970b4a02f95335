// Stand-in for the async HTTP client's JSON response handler (shortened name com.d.a.a.h):
// the body parsed as a JSON object (null when empty).
package com.d.a.a;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class h extends d {

    /** success */
    public void a(int statusCode, Header[] headers, JSONObject response) {
    }

    /** failure */
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
            a(statusCode, headers, json);
        else
            a(statusCode, headers, error, json);
    }
}
