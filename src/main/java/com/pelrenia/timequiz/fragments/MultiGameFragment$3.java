package com.pelrenia.timequiz.fragments;

import java.util.TimerTask;

class MultiGameFragment$3 extends TimerTask {

    final MultiGameFragment fragment;

    MultiGameFragment$3(MultiGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        // Runs on the Timer thread. The flag lets it advance at most once per endQuestion; the
        // flags clear after moving on.
        if (fragment.advancePending) {
            fragment.advancePending = false;
            fragment.moveToNextFromTimer();
            fragment.localFrozen = false;
            fragment.opponentAnswered = false;
        }
    }
}
