/*
 * Retryable player sync. onRetry prepares the activity's loading cover, then posts the profile
 * version, app version, environment, hash and version to the sync endpoint. SyncResponseHandler
 * then dismisses the cover on success, or calls onRetry again through ServerApi.pendingRetry on
 * failure.
 */
package com.pelrenia.timequiz.helpers;

import com.loopj.android.http.RequestParams;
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
        // A cover is built only when none exists, so repeated retries reuse the one already up.
        // DismissProgressRunnable nulls it after a success, so the next sync gets a new one.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new BlockingLoadingCover(activity);
            // On MainActivity the cover is created but not shown here. Elsewhere, show() goes
            // through runOnUiThread whatever thread calls onRetry.
            if (!(activity instanceof MainActivity)) {
                activity.runOnUiThread(new ShowProgressRunnable(this));
            }
        }

        JsonBuilder requestParams = new JsonBuilder();
        // profileVersion goes inside the JSON data field; the other values are plain form fields.
        requestParams.put("profileVersion", profileVersion);
        RequestParams parameters = new RequestParams();
        parameters.put("data", requestParams.toString());
        parameters.put("appversion", appVersion);
        parameters.put("appenv", appEnv);
        parameters.put("hash", hash);
        parameters.put("version", version);

        ServerApi.httpClient.post("http://www.game-server.example:999/player/sync", parameters, new SyncResponseHandler(this));
    }
}
