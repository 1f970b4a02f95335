// Stand-in for the async HTTP client: a small replacement on
// java.net.HttpURLConnection (which honours http.proxyHost/http.proxyPort). Requests run on a
// background executor; handler callbacks are delivered on the main thread.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request runs once with HttpURLConnection's default timeouts; the library retries failed
 * requests and sets ten-second timeouts.
 */
public class AsyncHttpClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-client");
        t.setDaemon(true);
        return t;
    });

    /** POST the params as a form to url. */
    public RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        return send("POST", url, params == null ? "" : params.encode(), handler);
    }

    public RequestHandle get(String url, AsyncHttpResponseHandler handler) {
        return send("GET", url, null, handler);
    }

    private RequestHandle send(String method, String url, String form, AsyncHttpResponseHandler handler) {
        RequestHandle request = new RequestHandle();
        // Callbacks always run on the main looper here; the library posts them to the looper of
        // the thread that made the handler.
        Handler main = new Handler(Looper.getMainLooper());
        request.future = EXECUTOR.submit(() -> {
            int status = 0;
            Header[] headers = new Header[0];
            byte[] body = null;
            Throwable error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                status = conn.getResponseCode();
                List<Header> list = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet())
                    if (field.getKey() != null)
                        for (String value : field.getValue())
                            list.add(new BasicHeader(field.getKey(), value));
                headers = list.toArray(new Header[0]);
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if (in != null)
                    try (InputStream stream = in) {
                        stream.transferTo(buffer);
                    }
                body = buffer.toByteArray();
                conn.disconnect();
                if (status >= 300)
                    error = new Exception("HTTP " + status);
            } catch (Exception ex) {
                error = ex;
            }
            int s = status;
            Header[] h = headers;
            byte[] b = body;
            Throwable e = error;
            main.post(() -> {
                if (request.cancelled)
                    return;
                handler.deliver(s, h, b, e);
                handler.onFinish();
            });
        });
        return request;
    }
}
