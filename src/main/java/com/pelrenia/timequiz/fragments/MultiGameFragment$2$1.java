package com.pelrenia.timequiz.fragments;

class MultiGameFragment$2$1 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$1(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Opponent answered right: animate the bar to the ping-adjusted time.
        listener.fragment.opponentProgress.animateProgress((int) listener.fragment.opponentTime, true);
        listener.fragment.updateOpponentWarning();
    }
}
