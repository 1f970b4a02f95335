/*
 * Sets up a multiplayer match screen by first adding a countdown fragment. It then handles a
 * challenge accepted from a notification, expiring stale ones. Next it shows either category
 * selection followed by matchmaking or matchmaking directly. exitQuiz stops the match timers
 * before the base exit runs.
 */
package com.pelrenia.timequiz.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.events.GameStartEvent;
import com.pelrenia.timequiz.fragments.CategoryFragment;
import com.pelrenia.timequiz.fragments.CountdownFragment;
import com.pelrenia.timequiz.fragments.MatchmakingFragment;
import com.pelrenia.timequiz.helpers.ServerApi;
import com.pelrenia.timequiz.multiplayer.GameSynchronizer;

public class MultiGameActivity extends QuizActivity {

    /**
     * Id of a specific friend to play against, taken from the intent; null when the intent carries
     * no such extra.
     */
    public String againstFriendId;
    public String opponentName;
    public boolean opponentLeftInCountdown;
    public boolean started, exitRequested;

	/* Controllers */
    public GameSynchronizer matchController;
    public GameStartEvent matchManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi);

        countdownFragment = new CountdownFragment();

        fragmentManager.beginTransaction().add(R.id.countdown_container, countdownFragment, "com.pelrenia.timequiz.fragments.MultiGameFragment").commit();

        // Intent
        Intent intent = getIntent();
        // sentTime is in milliseconds and defaults to 0 when absent.
        boolean acceptOpponent = intent.getBooleanExtra("acceptFromNotification", false);
        long sendTime = intent.getLongExtra("sentTime", 0);
        againstFriendId = intent.getStringExtra("againstDeterminedFriend");
        opponentName = intent.getStringExtra("opName");

        if (acceptOpponent) {
            long currentTime = System.currentTimeMillis();
            // Uses the absolute difference, so a send time too far in the past or the future is
            // rejected. A missing sentTime of 0 makes the difference the whole current time, so
            // the challenge expires.
            if (Math.abs(currentTime - sendTime) >= settings.getDefyExpiresDelayMillis()) {
                Log.d("============================", "DEFY EXPIRED");
                Toast.makeText(app, "D\u00e9fi expir\u00e9.", Toast.LENGTH_LONG).show();
                onBackPressed();
                // The expired challenge is neither accepted nor set up.
                return;
            }

            ServerApi.answerDefy(againstFriendId, true, app.getUserHash());

            // Kill the notification
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 0 means no notification id was passed, so nothing is cancelled.
            int nId = intent.getIntExtra("notificationId", 0);
            if (nId != 0)
                notificationManager.cancel(nId);
        }

        Fragment initialFragment;
        // Without chosen categories, CategoryFragment comes first, and its className argument
        // tells it which fragment to open next.
        if (categoryIds == null) {
            initialFragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("className", "com.pelrenia.timequiz.fragments.MatchmakingFragment");
            initialFragment.setArguments(args);
        } else {
            initialFragment = new MatchmakingFragment();
        }

        fragmentManager.beginTransaction().add(R.id.container, initialFragment).commit();
    }

    @Override
    public void exitQuiz() {
        // matchController can still be null if the player exits before a match is set up.
        if (matchController != null)
            matchController.cancelTimers();
        super.exitQuiz();
    }

}
