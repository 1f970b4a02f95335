/*
 * Base for the quiz screens, holding the question loader, game settings, player and chosen
 * category ids that onCreate takes from the app state and the starting intent. Back, home and lock
 * all lead to exitQuiz, which cancels the first running request, marks the player available,
 * closes any quit dialog and then leaves the screen. During a match, back first shows a
 * confirmation dialog instead of leaving. showResult hands the result and the same category ids to
 * ResultActivity and closes this screen.
 */
package com.pelrenia.timequiz.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import com.loopj.android.http.RequestHandle;
import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.data.QuizLoader;
import com.pelrenia.timequiz.fragments.CountdownFragment;
import com.pelrenia.timequiz.fragments.GameFragment;
import com.pelrenia.timequiz.model.GameParams;
import com.pelrenia.timequiz.model.GameSession;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.views.QuitDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class QuizActivity extends BaseActivity {

    // helpers and common data shared by the quiz activities
    public QuizLoader quizLoader;
    public GameSession gameSession;
    // requests running during the quiz; the first one is cancelled when leaving
    public RequestHandle[] requests;
    public List<Integer> categoryIds;
    public Player player;   // user profile
    public CountdownFragment countdownFragment;
    public boolean isActive;
    GameParams settings;
    final FragmentManager fragmentManager = getSupportFragmentManager();
    QuitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init common variable, prepare helpers and reference object
        quizLoader = app.getQuizLoader();
        settings = app.getGameEntity().getGameParams();
        player = app.getPlayer();
        // Null when the starting intent has no "categories" extra; showResult later passes this
        // same list on.
        categoryIds = getIntent().getIntegerArrayListExtra("categories");

        // The flag holds only while this window is shown, so the device does not sleep while a
        // question is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // this detects if press on home or lock and ends the match
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        exitQuiz();
    }

    @Override
    public void onBackPressed() {
        // Only a GameFragment in the first slot asks for confirmation; the dialog is made once and
        // reused on later presses.
        if (fragmentManager.getFragments().get(0) instanceof GameFragment) {
            if (exitDialog == null)
                exitDialog = new QuitDialog(this);

            exitDialog.show();
        } else
            exitQuiz();
    }

    public void exitQuiz() {
        // cancel the running request
        if (requests != null && requests[0] != null)
            requests[0].cancel(true);

        player.setStatus(Player.Status.available, app.getUserHash()); // mark the player as available

        if (exitDialog != null)
            exitDialog.dismiss();

        // leave the current activity
        super.onBackPressed();
    }

    public void showResult(ContentValues cv) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("com.pelrenia.timequiz.result", cv);
        // The cast holds because categoryIds came from getIntegerArrayListExtra, which returns an
        // ArrayList.
        intent.putIntegerArrayListExtra("categories", (ArrayList<Integer>)categoryIds);
        startActivity(intent);
        // Finishing means back from the result screen does not return to the finished quiz.
        finish();
    }

    public void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }
}
