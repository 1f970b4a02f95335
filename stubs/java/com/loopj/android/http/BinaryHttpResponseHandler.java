// Stand-in for the async HTTP client's binary response handler:
// bytes, accepted only when the response's content type matches one of the allowed types (regexes).
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
    private final String[] allowedContentTypes;

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        this.allowedContentTypes = allowedContentTypes;
    }

    @Override
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null) {
            String type = null;
            for (Header header : headers)
                if (header.getName().equalsIgnoreCase("Content-Type"))
                    type = header.getValue().split(";")[0].trim();
            boolean allowed = false;
            for (String allowedType : allowedContentTypes)
                allowed |= type != null && type.matches(allowedType);
            if (!allowed)
                error = new Exception("Content-Type not allowed: " + type);
        }
        super.deliver(statusCode, headers, body, error);
    }
}
