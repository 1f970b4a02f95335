/*
 * Undoes LockChoicesTask after the delay passed to QuestionFragment.lockForDuration and acts on
 * every button in choiceButtons, so the parent must still be a GameFragment when it runs.
 */
package com.pelrenia.timequiz.fragments;

import android.widget.Button;

class UnlockChoicesTask implements Runnable {
    final QuestionFragment owner;

    UnlockChoicesTask(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Restores clickability and the default background, then re-enables affordable bonuses
        // except disabledBonuses.
        for (Button choice : owner.choiceButtons) {
            choice.setClickable(true);
            choice.setBackgroundResource(owner.defaultBackground);
        }
        ((GameFragment) owner.getParentFragment()).enableAffordableBonuses(owner.disabledBonuses);
    }
}
