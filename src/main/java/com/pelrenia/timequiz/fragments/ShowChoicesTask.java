/*
 * Makes every choice button visible and sets ready if there is at least one button, then
 * re-enables the parent's affordable bonuses except disabledBonuses.
 */
package com.pelrenia.timequiz.fragments;

import android.view.View;
import android.widget.Button;

class ShowChoicesTask implements Runnable {

    final QuestionFragment owner;

    ShowChoicesTask(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(Button choice : owner.choiceButtons) {
            choice.setVisibility(View.VISIBLE);
            owner.ready = true;
        }
        ((GameFragment)owner.getParentFragment()).enableAffordableBonuses(owner.disabledBonuses);
    }
}
