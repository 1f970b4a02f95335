/*
 * Retryable request that starts a solo game. Each onRetry rebuilds the form from the stored
 * language, categories, hash and version, posts it, and stores the request handle.
 */
package com.pelrenia.timequiz.helpers;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;

final class StartSoloTask implements RetryCallback {
    final String lang;
    final List categories;
    final String hash;
    final String version;
    /**
     * Shared with the caller; slot 0 holds the handle of the latest post.
     */
    final RequestHandle[] requests;

    StartSoloTask(String lang, List categories, String hash, String version, RequestHandle[] requests) {
        this.lang = lang;
        this.categories = categories;
        this.hash = hash;
        this.version = version;
        this.requests = requests;
    }

    @Override
    public void onRetry() {
        JsonBuilder requestParams = new JsonBuilder();
        requestParams.put("lang", lang);
        // The categories list becomes a JSON array nested inside the data field.
        requestParams.put("categories", new JSONArray(categories));
        RequestParams parameters = new RequestParams();
        parameters.put("data", requestParams.toString());
        parameters.put("hash", hash);
        parameters.put("version", version);

        // Each retry overwrites slot 0 with the new handle.
        requests[0] = ServerApi.httpClient.post("http://www.game-server.example:999/game/startsolo", parameters, new StartSoloResponseHandler(this));
    }
}
