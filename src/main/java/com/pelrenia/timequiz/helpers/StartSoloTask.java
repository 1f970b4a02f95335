package com.pelrenia.timequiz.helpers;

import java.util.List;

import org.json.JSONArray;

final class StartSoloTask implements RetryCallback {
    final String lang;
    final List categories;
    final String hash;
    final String version;
    final com.d.a.a.j[] requests;

    StartSoloTask(String lang, List categories, String hash, String version, com.d.a.a.j[] requests) {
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
        requestParams.put("categories", new JSONArray(categories));
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("data", requestParams.toString());
        parameters.a("hash", hash);
        parameters.a("version", version);

        requests[0] = ServerApi.httpClient.a("http://www.game-server.example:999/game/startsolo", parameters, new StartSoloResponseHandler(StartSoloTask.this));
    }
}
