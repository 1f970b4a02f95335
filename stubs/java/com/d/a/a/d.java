// Stand-in for the async HTTP client's basic response handler (shortened name com.d.a.a.d):
// raw bytes; callbacks on the main thread.
package com.d.a.a;

import org.apache.http.Header;

public abstract class d {

    /** success */
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
    }

    /** failure */
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    /** finished (after success or failure) */
    public void a() {
    }

    /** Routes a finished request to the success or failure callback. */
    void deliver(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error == null)
            a(statusCode, headers, body);
        else
            a(statusCode, headers, body, error);
    }

    static String text(byte[] body) {
        return body == null ? null : new String(body, java.nio.charset.StandardCharsets.UTF_8);
    }
}
