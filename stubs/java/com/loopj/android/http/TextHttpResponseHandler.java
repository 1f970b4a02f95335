// Stand-in for the async HTTP client's text response handler.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null)
            onSuccess(statusCode, headers, text(body));
        else
            onFailure(statusCode, headers, text(body), error);
    }
}
