// Stand-in for the async HTTP client's basic response handler:
// raw bytes; callbacks on the main thread.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    /** After success or failure. */
    public void onFinish() {
    }

    /** Routes a finished request to the success or failure callback. */
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null)
            onSuccess(statusCode, headers, body);
        else
            onFailure(statusCode, headers, body, error);
    }

    static String text(byte[] body) {
        return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }
}
