/*
 * Abstract base that drives one quiz round for a game mode. onCreate reads the round settings,
 * prefetches the first question and its fragment, then lets the subclass build its UI. startRound
 * promotes the prefetched pair to current, shows it, and starts the session and timer. Each answer
 * ends the question, is checked through gameSession, has its choices marked, calls the subclass
 * hook and moves on, so one question and fragment are always loaded ahead. UI changes are posted
 * to the activity's UI thread as small Runnable tasks that read this fragment's fields.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.TickTimer;
import com.pelrenia.timequiz.activities.QuizActivity;
import com.pelrenia.timequiz.model.GameParams;
import com.pelrenia.timequiz.model.GameSession;
import com.pelrenia.timequiz.model.Player;
import com.pelrenia.timequiz.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * gameSession must be non-null by the time onCreate calls loadNextQuestion, so it has to be set in
 * onAttach or in an overriding initGame. Subclasses must call setLayoutId before onCreateView
 * inflates layoutId.
 */
public abstract class GameFragment extends BaseFragment {

    /**
     * nextFragment and nextQuestion are prepared one step ahead, so switching only has to swap
     * them in.
     */
    protected QuestionFragment nextFragment, currentFragment;
    protected GameSession gameSession;
    /**
     * Not assigned in this class, so it must be set before startRound or onStop calls it.
     */
    protected TickTimer timer;
    Question currentQuestion;
    private Question nextQuestion;
    QuizActivity quizActivity;
    FragmentManager childFragmentManager;
    int layoutId;

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    protected boolean lowTimeTinted;

    GameParams roundTimes;
    Player player;
    HashMap<String, Integer> costs;
    /**
     * Maps each bonus name to whether its button is enabled, kept in step with the dim filter by
     * the bonus tasks.
     */
    HashMap<String, Boolean> bonusUsable;
    List<ImageButton> bonusButtons;

    /**
     * All values are in milliseconds. tickInterval is fixed at 50, and the others come from game
     * params given in seconds.
     */
    long totalTime, tickInterval, bonusTime, penaltyTime;

    protected void initGame() {
        roundTimes = quizActivity.app.getGameEntity().getGameParams();
        player = quizActivity.app.getPlayer();
        costs = new HashMap<String, Integer>();
        bonusUsable = new HashMap<String, Boolean>();
        bonusButtons = new ArrayList<ImageButton>();

        totalTime = roundTimes.getGameDuration() * 1000L;
        tickInterval = 50;
        bonusTime = roundTimes.getAswCorrectBonus() * 1000L;
        penaltyTime = roundTimes.getAswWrongMalus() * 1000L;
    }

    protected abstract void setUpUi();

    protected abstract void onCorrectAnswer();
    protected abstract void onWrongAnswer();

    protected void onViewReady(View rootView) {

    }

    protected void startRound() {
        switchToNextQuestion();
        gameSession.start();
        timer.start();
        dimAllBonuses();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
        quizActivity = (QuizActivity)activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
        initGame();
        loadNextQuestion();
        setUpUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId, container, false);
        onViewReady(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.stop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * endQuestion runs first so the question's timer stops and the choices lock before the answer
     * is judged. On a wrong answer, markCorrect also highlights button 0.
     */
    protected void onAnswer(String answer) {
        endQuestion();

        if(gameSession.checkAnswer(currentQuestion, answer)) {
            currentFragment.markCorrectChoice(answer);
            onCorrectAnswer();
        } else {
            currentFragment.markWrongChoice(answer);
            currentFragment.markCorrect();
            onWrongAnswer();
        }
        moveToNext();
    }

    protected void endQuestion() {
        currentQuestion.stopTimer();
        currentFragment.lockChoices();
        dimAllBonuses();
    }

    protected void moveToNext() {
        switchToNextQuestion();
    }

    /**
     * With totalTime 60000, current 58000 and bonus 5000, this returns 60000, never more than the
     * round length.
     */
    protected long addTimeCapped(long currentTime, long bonus) {
        return Math.min(currentTime + bonus, totalTime);
    }

    /**
     * Order matters: the prefetched fragment becomes current before the swap task reads it, and
     * only then does loading the next question overwrite nextFragment and nextQuestion.
     */
    private void switchToNextQuestion() {
        currentFragment = nextFragment;
        currentQuestion = nextQuestion;
        swapQuestionFragment();
        currentQuestion.startTimer();
        loadNextQuestion();
    }

    private void loadNextQuestion() {
        nextQuestion = gameSession.nextQuestion();
        nextFragment = createQuestionFragment(nextQuestion.getClassName());
        nextFragment.setQuestion(nextQuestion);
    }

    // The fragment class is "<className>Fragment" in this package.
    private QuestionFragment createQuestionFragment(String className) {
        Class<?> clazz = null;
        QuestionFragment fragment = null;
        // Returns null if the class can't be found, instantiated or accessed, after printing the
        // stack trace.
        try {
            clazz = Class.forName("com.pelrenia.timequiz.fragments." + className + "Fragment");
            fragment = ((QuestionFragment) clazz.newInstance());
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private void swapQuestionFragment() {
        quizActivity.runOnUiThread(new SwapQuestionTask(this));
    }

    /**
     * Submits a fixed "End of game" answer for the current question, then marks the activity
     * inactive and ends the session.
     */
    protected void onGameEnd() {
        gameSession.checkAnswer(currentQuestion, "End of game");
        quizActivity.isActive = false;
        gameSession.end();
        currentFragment.lockChoices();
    }

    protected void dimAllBonuses() {
        quizActivity.runOnUiThread(new DimAllBonusesTask(this));
    }

    /**
     * Bonuses named in ignore are left untouched. A null array skips none.
     */
    public void enableAffordableBonuses(final String... ignore) {
        quizActivity.runOnUiThread(new EnableAffordableBonusesTask(this, ignore));
    }

    protected void dimUnaffordableBonuses() {
        quizActivity.runOnUiThread(new DimUnaffordableBonusesTask(this));
    }

    /**
     * Receives every event posted to the default bus while attached and logs its class name next
     * to this fragment's.
     */
    @SuppressWarnings("unused")
    public void onEvent(Object eventObject) {
        Log.d("====================",eventObject.getClass().getSimpleName() + "Event received in fragment: " + getClass().getSimpleName());
    }
}
