/*
 * Routes the app from its loading screen to the next one. On each resume it either shows a
 * no-internet dialog, whose retry callback reruns the routing, or runs that callback directly. A
 * new user goes straight to the first-login screen. A returning user triggers a server sync, is
 * marked available and goes to the menu either after a 2 s delay or, when a Facebook-linked
 * session is stale, only after the refreshed profile's picture and cover downloads have all
 * reported back.
 */
package com.pelrenia.timequiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.events.DownloadFinishedEvent;
import com.pelrenia.timequiz.helpers.FacebookRequests;
import com.pelrenia.timequiz.helpers.NetworkHelper;
import com.pelrenia.timequiz.helpers.RetryCallback;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;

public class MainActivity extends BaseActivity {
    Player player;
    Intent nextIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_gif);
        app.initialized = false;

        // The callback must exist before onResume, which either calls it or hands it to the
        // dialog.
        createRetryCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen repeats the online check and the
        // routing.
        if (!NetworkHelper.isOnline()) {
            alertDialog = NetworkHelper.showNoInternetDialog(this, retryCallback);
        } else {
            retryCallback.onRetry();
        }
    }

    private void createRetryCallback() {
        retryCallback = new RetryCallback() {
            @Override
            public void onRetry() {
                alertDialog = null;
                if (app.isNewUser()) {
                    nextIntent = new Intent(MainActivity.this, FirstLoginActivity.class);
                    openNextScreen();
                } else {
                    // The sync request is sent without waiting for its result; the routing below
                    // carries on at once.
                    ServerApi.sync(app.getVersionName(), app.getPlayer().profileVersion, "android", app.getUserHash(), app.getGameEntity().getVersion(), MainActivity.this);
                    player = app.getPlayer();
                    player.setStatus(Player.Status.available, app.getUserHash());
                    nextIntent = new Intent(MainActivity.this, MenuActivity.class);

                    loginHelper = SimpleFacebook.getInstance(MainActivity.this);

                    long diff = System.currentTimeMillis() - app.getLastSyncTime();
                    // Five days is 432,000,000 ms since the last stored sync time.
                    boolean needsSync = diff > 5 * 24 * 3600 * 1000L; // Sync profile once every 5 days

                    // The profile is reloaded only for a Facebook-linked player whose last sync is
                    // stale and when loginHelper.isLogin() is true. Otherwise the next screen opens
                    // after a fixed 2 s delay.
                    if (!player.isFBLinked() || !loginHelper.isLogin() || !needsSync) {
                        // On this path the loading screen stays up for 2 s even though nothing
                        // needs loading.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                openNextScreen();
                            }
                        }, 2000);
                    } else {
                        // No timer is set here; the screen changes only after the Profile event
                        // and its downloads finish.
                        FacebookRequests.loadProfile();
                    }
                }
            }
        };
    }

    /**
     * On the refresh path, the next screen opens only from onEvent(DownloadFinishedEvent), when this count
     * returns to zero.
     */
    public void onEvent(Profile e) {
        player.updateProfile(e);
        app.savePlayer(player);
        app.setLastSyncTime(System.currentTimeMillis());
        // One count per download started; the cover counts only when its URL is non-empty, so a
        // player with no cover needs a single DownloadFinishedEvent.
        pendingSyncs++;
        ServerApi.downloadToFilesDir(app, player.picture, player.getPhotoPath(), null);
        if (player.cover != null && !player.cover.isEmpty()) {
            pendingSyncs++;
            ServerApi.downloadToFilesDir(app, player.cover, player.getCoverPath(), null);
        }
    }

    /**
     * Raised by onEvent(Profile) and lowered by onEvent(DownloadFinishedEvent).
     */
    private int pendingSyncs = 0;

    public void onEvent(DownloadFinishedEvent e) {
        pendingSyncs--;
        // Only the event that brings the count to exactly zero opens the next screen; any further
        // event takes it below zero and opens nothing.
        if (pendingSyncs == 0)
            openNextScreen();
    }

    final void openNextScreen() {
        // Null until onRetry picks a target, so a download event that arrives before routing does
        // nothing.
        if (nextIntent != null) {
            startActivity(nextIntent);
            finish();
        }
    }
}
