package com.pelrenia.timequiz.helpers;

import com.pelrenia.timequiz.activities.BaseActivity;
import com.pelrenia.timequiz.activities.MainActivity;
import com.pelrenia.timequiz.views.BlockingLoadingCover;

final class SyncTask implements RetryCallback {
    final BaseActivity activity;
    final int profileVersion;
    final String appVersion;
    final String appEnv;
    final String hash;
    final String version;

    SyncTask(BaseActivity activity, int profileVersion, String appVersion, String appEnv, String hash, String version) {
        this.activity = activity;
        this.profileVersion = profileVersion;
        this.appVersion = appVersion;
        this.appEnv = appEnv;
        this.hash = hash;
        this.version = version;
    }

    @Override
    public void onRetry() {
        activity.alertDialog = null;
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new BlockingLoadingCover(activity);
            if (!(activity instanceof MainActivity)) {
                activity.runOnUiThread(new ShowProgressRunnable(SyncTask.this));
            }
        }

        JsonBuilder requestParams = new JsonBuilder();
        requestParams.put("profileVersion", profileVersion);
        com.d.a.a.k parameters = new com.d.a.a.k();
        parameters.a("data", requestParams.toString());
        parameters.a("appversion", appVersion);
        parameters.a("appenv", appEnv);
        parameters.a("hash", hash);
        parameters.a("version", version);

        ServerApi.httpClient.a("http://www.game-server.example:999/player/sync", parameters, new SyncResponseHandler(SyncTask.this));
    }
}
