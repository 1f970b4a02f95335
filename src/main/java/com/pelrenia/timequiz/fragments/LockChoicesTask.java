package com.pelrenia.timequiz.fragments;

import android.widget.Button;

class LockChoicesTask implements Runnable {
    final QuestionFragment owner;

    LockChoicesTask(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Also dims all of the parent's bonus buttons until UnlockChoicesTask re-enables the
        // affordable ones.
        for (Button choice : owner.choiceButtons) {
            choice.setClickable(false);
            choice.setBackgroundResource(owner.lockedBackground);
        }
        ((GameFragment) owner.getParentFragment()).dimAllBonuses();
    }
}
