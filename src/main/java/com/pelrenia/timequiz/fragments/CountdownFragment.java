/*
 * Shows a countdown screen, and startCountdown starts its timer and shows the countdown text on
 * the UI thread. In a MultiGameActivity it also gives a CountdownTask the round length in
 * milliseconds and posts it through a Handler 50 ms later. onStop stops the timer and cancels that
 * task if it is still pending. Between onAttach and onDetach it stays registered on the default
 * EventBus, so an opponent leaving during the countdown is flagged on the activity.
 */
package com.pelrenia.timequiz.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.TickTimer;
import com.pelrenia.timequiz.activities.MultiGameActivity;
import com.pelrenia.timequiz.activities.QuizActivity;
import com.pelrenia.timequiz.events.OpponentLeftEvent;
import com.pelrenia.timequiz.views.MTextView;

/**
 * This fragment shows a countdown. The fragment named by the "className" argument
 * (or, without arguments, by this fragment's tag) is created using reflection, so
 * its class must have an empty constructor.
 */
public class CountdownFragment extends BaseFragment {

    /**
     * The pending multiplayer task, kept so onStop can remove it from handler.
     */
    Runnable startTask;
    /**
     * Created only by startCountdown in a MultiGameActivity, so it stays null otherwise, and
     * onStop checks for that.
     */
    Handler handler;
    Fragment innerFragment;
    long countdownMillis = 4000L;
    MTextView countdownText;

    QuizActivity quizActivity;
    int countdownSeconds;
    private TickTimer timer = new CountdownTimer(this, 100L);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Undone by EventBus.getDefault().unregister(this) in onDetach, so these two calls must stay in matching
        // lifecycle callbacks.
        EventBus.getDefault().register(this);
        quizActivity = (QuizActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createInnerFragment();
    }

    private void createInnerFragment() {
        String className = null;
        // Without arguments the tag is used as the class name. With arguments but no "className"
        // key, className stays null and no inner fragment is created.
        if(getArguments() == null)
            className = getTag();
        else
            className = getArguments().getString("className");
        if(className != null) {
            try {
                // The class needs a public no-argument constructor. On any of the caught failures
                // the stack trace is printed and innerFragment stays null.
                innerFragment = (Fragment) Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_countdown, container, false);

        countdownText = (MTextView)rootView.findViewById(R.id.countdown);
        return rootView;
    }

    @Override
    public void onStop() {
        timer.stop();
        if(handler != null)
            handler.removeCallbacks(startTask);
        super.onStop();
    }

    public void startCountdown() {
        timer.start();
        quizActivity.runOnUiThread(new ShowCountdownTask(this));

        // Only multiplayer games schedule the start task.
        if(quizActivity instanceof MultiGameActivity)  {
            MultiGameActivity activity = (MultiGameActivity) quizActivity;
            // The game duration is in seconds, so 60 becomes 60000 ms.
            long roundTime = activity.app.getGameEntity().getGameParams().getGameDuration()*1000L;
            handler = new Handler();

            startTask = new CountdownTask(this, activity, roundTime);
            handler.postDelayed(startTask, 50);
        }
    }

    public void onEventMainThread(OpponentLeftEvent event) {
        ((MultiGameActivity)quizActivity).opponentLeftInCountdown = true;
    }
}
