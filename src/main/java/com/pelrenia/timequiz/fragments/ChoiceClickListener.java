/*
 * Forwards a tapped choice button's label to the parent GameFragment's onAnswer, so the owning
 * QuestionFragment must be a child of a GameFragment.
 */
package com.pelrenia.timequiz.fragments;

import android.view.View;
import android.widget.Button;

class ChoiceClickListener implements View.OnClickListener {

    final QuestionFragment owner;

    ChoiceClickListener(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String chosen = (String)((Button)v).getText();
        ((GameFragment)owner.getParentFragment()).onAnswer(chosen);
    }
}
