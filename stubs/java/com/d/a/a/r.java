// Stand-in for the async HTTP client's text response handler (shortened name com.d.a.a.r).
package com.d.a.a;

import org.apache.http.Header;

public abstract class r extends d {

    /** success */
    public void a(int statusCode, Header[] headers, String responseString) {
    }

    /** failure */
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null)
            a(statusCode, headers, text(body));
        else
            a(statusCode, headers, text(body), error);
    }
}
