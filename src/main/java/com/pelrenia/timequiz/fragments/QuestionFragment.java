/*
 * Shows one question and its choice buttons inside a GameFragment, which supplies the question
 * through setQuestion. A subclass calls setupQuestion with its root view. There, bindViews fills
 * choiceButtons, which are then shuffled, given answers and hidden until ShowChoicesTask reveals
 * them two seconds later. Clicks go through ChoiceClickListener to the parent, which then calls
 * the marking and locking methods here. lockForDuration posts a lock task and a delayed unlock
 * task on this fragment's Handler.
 */
package com.pelrenia.timequiz.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrenia.timequiz.R;
import com.pelrenia.timequiz.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Base class for question fragments, the fragments that show the question and choices.
 */
public abstract class QuestionFragment extends Fragment {

    Handler handler;
    protected Question question;
    protected ArrayList<Button> choiceButtons;
    private TextView questionText;
    /**
     * Set by ShowChoicesTask once the choices are visible.
     */
    boolean ready = false;
    protected int defaultBackground;
    protected int selectedBackground;
    protected int disabledBackground;
    protected int wrongBackground;
    protected int correctBackground;
    protected int lockedBackground;
    /**
     * Bonus names passed as ignore whenever affordable bonuses are re-enabled; null skips none.
     */
    protected String[] disabledBonuses;

    Runnable showChoicesTask = new ShowChoicesTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        choiceButtons = new ArrayList<>();
    }

    View.OnClickListener choiceClickListener = new ChoiceClickListener(this);

    protected void setupQuestion(View rootView) {
        questionText = (TextView)rootView.findViewById(R.id.tvQuestion);
        bindViews(rootView);

        // Shuffling the buttons before filling them puts the answers, in list order, onto random
        // on-screen positions, so button 0 always holds the first answer.
        Collections.shuffle(choiceButtons);
        // With fewer than four buttons, the "5050" bonus is passed as ignored, so it is never
        // re-enabled for this question.
        if(choiceButtons.size() < 4) {
            disabledBonuses = new String[]{ "5050" };
        }
        // With 4 buttons and 3 answers, 3 buttons are filled, and the fourth keeps its layout text
        // and gets no listener.
        int answerCount = Math.min(choiceButtons.size(), question.getAnswers().size());
        if(choiceButtons.size() != question.getAnswers().size()) {
            Log.d("=================", "id: " + question.getId());
            Log.d("=================", "tag: " + question.getClassName());
            Log.d("=================", "size: " + question.getAnswers().size());
            Log.d("=================", "question: " + question.getQuestion());
            Log.d("=================", "choices: " + Arrays.toString(question.getAnswers().toArray()));
        }

        questionText.setText(question.getQuestion());
        for(int i=0; i<answerCount; i++) {
            choiceButtons.get(i).setOnClickListener(choiceClickListener);
            choiceButtons.get(i).setText(question.getAnswers().get(i));
            choiceButtons.get(i).setVisibility(View.INVISIBLE);
        }

        // The choices are shown two seconds after the question.
        handler.postDelayed(showChoicesTask, 2000);
    }

    protected abstract void bindViews(View rootView);

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * The null check lets this run before onCreate has created the list.
     */
    public void lockChoices() {
        if(choiceButtons != null) {
            for(Button choice : choiceButtons) {
                choice.setClickable(false);
            }
        }
    }

    /**
     * After setupQuestion, button 0 holds the question's first answer.
     */
    public void markCorrect() {
        choiceButtons.get(0).setBackgroundResource(correctBackground);
    }

    public void markSelected() {
        choiceButtons.get(0).setBackgroundResource(selectedBackground);
    }

    /**
     * Dims buttons 1 and 2, so at least three buttons must exist.
     */
    public void dimWrongChoices() {
        for(int i=0; i<2; i++) {
            choiceButtons.get(i + 1).setBackgroundResource(disabledBackground);
        }
    }

    /**
     * Both tasks run on this fragment's Handler, and the unlock runs duration ms after being
     * posted.
     */
    public void lockForDuration(long duration) {
        handler.post(new LockChoicesTask(this));
        handler.postDelayed(new UnlockChoicesTask(this), duration);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Matches by button text, so every button showing answer is marked.
     */
    public void markCorrectChoice(String answer) {
        for(Button choice : choiceButtons) {
            if(choice.getText().equals(answer)) {
                choice.setBackgroundResource(correctBackground);
            }
        }
    }

    public void markWrongChoice(String answer) {
        for(Button choice : choiceButtons) {
            if(choice.getText().equals(answer)) {
                choice.setBackgroundResource(wrongBackground);
            }
        }
    }
}
