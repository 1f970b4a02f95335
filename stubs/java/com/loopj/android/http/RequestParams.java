// Stand-in for the async HTTP client's request params.
package com.loopj.android.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A null value is kept and sent empty here; the library drops it.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    /** The form body: key=value pairs, URL-encoded. */
    String encode() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
