package com.pelrenia.timequiz.fragments;

class MultiGameFragment$2$2 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$2(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Opponent answered wrong: mark the bar and set the time without animating.
        listener.fragment.opponentProgress.setProgressWrongAnswer(true);
        listener.fragment.opponentProgress.setProgress((int) listener.fragment.opponentTime);
        listener.fragment.updateOpponentWarning();
    }
}
