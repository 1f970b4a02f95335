/*
 * Replaces the question container's child fragment with the GameFragment's current one, sliding in
 * from the left and tagged with the question's class name.
 */
package com.pelrenia.timequiz.fragments;

import android.support.v4.app.FragmentTransaction;

import com.pelrenia.timequiz.R;

class SwapQuestionTask implements Runnable {
    private final GameFragment owner;

    SwapQuestionTask(GameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = owner.childFragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.flQuestion, owner.currentFragment, owner.currentQuestion.getClassName());
        transaction.commit();
        // Runs the commit now instead of on a later pass.
        owner.childFragmentManager.executePendingTransactions();
    }
}
