package com.pelrenia.timequiz.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.GlobalState;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.events.DefyRequestEvent;
import com.pelrenia.timequiz.events.UpdateEvent;
import com.pelrenia.timequiz.helpers.Analytics;
import com.pelrenia.timequiz.helpers.RetryCallback;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.BlockingLoadingCover;
import com.pelrenia.timequiz.views.DefyDialog;
import com.sromku.simple.fb.SimpleFacebook;

/**
 * Base for app screens: portrait only, fade transitions, shared background music, player status
 * and challenge handling.
 */
public abstract class BaseActivity extends FragmentActivity {
    // reference to the login helper module
    protected SimpleFacebook loginHelper;
    protected String pendingScreenName = null; // for analytics tool

    public GlobalState app;

    // view reference for displaying message dialogs and the loading circle
    public AlertDialog alertDialog;
    public BlockingLoadingCover loadingDialog;
    DefyDialog challengeDialog;

    protected RetryCallback retryCallback;

    /**
     * Goes through getGlobalState, which must keep calling super; calling this method there would
     * recurse forever.
     */
    @Override
    public Context getApplicationContext() {
        return getGlobalState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set right after super.onCreate so subclasses can use app in their own onCreate.
        app = getGlobalState();
        // Also here, for a result that reaches a recreated screen before onResume.
        loginHelper = SimpleFacebook.getInstance(this);

        //enters or exits of an activity with fade out animations
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Catch-all for event types with no more specific overload; it only logs.
     */
    public void onEvent(Object event) {
        Log.d("EventBus onEvent", "received event : " + event.getClass().getSimpleName() + " in Activity : " + getLocalClassName());
    }

    public void onEvent(Throwable error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Null fields leave the current player and game entity unchanged.
     */
    public void onEvent(UpdateEvent event) {
        if (event.userProfile != null)
            app.savePlayer(event.userProfile);

        if (event.gameEntity != null)
            app.saveGameEntity(event.gameEntity);

        // MenuActivity refreshes its level only when no update is required.
        if (event.makeUpdate) {
            // Not cancelable, so the download button is the only way to close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false)
                    .setMessage(getString(R.string.UpdateRequiredMessage))
                    .setPositiveButton(getString(R.string.download_it), new DownloadClickListener(this))
                    .show();

            Analytics.sendEvent("makeUpdate", app.getVersionName());
        } else if (this instanceof MenuActivity)
            ((MenuActivity) this).updateLevel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this); // register for receiving EventBus broadcast

        // check the user current state and decide whether or not to push an available status
        if (app.appInForeground && !app.isFirstLaunch()) {
            // Skipped on first launch and while the app is not flagged as in the foreground.
            app.getPlayer().setStatus(Player.Status.available, app.getUserHash());
            ServerApi.sync(app.getVersionName(), app.getPlayer().profileVersion, "android",
                    app.getUserHash(), app.getGameEntity().getVersion(), this);
        }

        // stop any running offline/disconnected timer
        app.cancelOfflineTimer();

        loginHelper = SimpleFacebook.getInstance(this);

        // resume music
        try {
            // Music player failures are swallowed so resuming a screen never fails because of
            // audio.
            if (app.isMusicEnabled() && !app.backgroundMusic.isPlaying())
                if (app.backgroundMusic.isLoaded())
                    app.backgroundMusic.resume(); // Background music is already preloaded
                else
                    app.backgroundMusic.execute(this);
        } catch (Exception e) {
            // these should be fine
        }

        // Runs after the previous screen's onPause has read the flag, so clearing it here lets the
        // next pause stop the music again.
        app.backgroundMusic.setKeepPlaying(false); // reset the flag set when another Activity was launched

        if (pendingScreenName != null)
            Analytics.sendScreen(pendingScreenName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this); // de-register from EventBus broadcast

        // Paired with cancelOfflineTimer in onResume. startActivity sets keepPlaying before this
        // pause runs, so music continues only across in-app screen changes.
        app.startOfflineTimer();

        // pause music unless another Activity of the app is being launched
        if (!app.backgroundMusic.isKeepPlaying() || !app.isMusicEnabled())
            app.backgroundMusic.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed on stop so the loading cover does not stay up over a hidden screen.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss the challengeDialog if it is available
        if (challengeDialog != null)
            challengeDialog.dismiss();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Read in this screen's onPause and cleared in the next screen's onResume.
        app.backgroundMusic.setKeepPlaying(intent.getComponent() != null); // keep the music playing while another Activity of the app (named by class) is launched
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so Back does not return to this screen.
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // forward the response to the helper module
        loginHelper.onActivityResult(this, requestCode, responseCode, intent);
    }

    public GlobalState getGlobalState() {
        // Throws ClassCastException if the Application is not a GlobalState.
        return (GlobalState) super.getApplicationContext();
    }

    public void onEventMainThread(DefyRequestEvent event) {
        // Despite the name, this is elapsed time: milliseconds since the opponent sent the
        // request.
        long remTime = System.currentTimeMillis() - event.sentTime;

        // abs treats a send time ahead of the local clock like a late one. Example: with a 30000
        // ms delay, a request sent 45 s ago gives 45000 ≥ 30000 and is rejected.
        if (Math.abs(remTime) >= app.getGameEntity().getGameParams().getDefyExpiresDelayMillis()) {
            Log.d("============================", "DEFY EXPIRED");
            ServerApi.answerDefy(event.opUid, false, app.getUserHash());
        } else {
            // if currently in MenuActivity and in the invite dialog pop-up
            if (this instanceof MenuActivity && ((MenuActivity) this).dialog != null
                    && ((MenuActivity) this).dialog.isShowing())
                // reject by default because seems like this has already a pending defy request
                ServerApi.answerDefy(event.opUid, false, app.getUserHash());
            else {
                // Each request replaces the stored dialog, so onDestroy dismisses only the latest
                // one. It is not shown while the activity is finishing.
                challengeDialog = DefyDialog.getInstance(this, event);

                // show dialog if status is not unavailable
                // show defy dialog if it is NOT already being displayed
                if (app.getPlayer().getStatus() != Player.Status.unavailable
                        && !challengeDialog.isShowing() && !isFinishing())
                    challengeDialog.show();
            }
        }
    }
}
