package com.pelrenia.timequiz.fragments;

import android.util.Log;

class MultiGameFragment$2$3 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$3(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d("onPeriodicUpdate","setProgressValid");
        // Robot opponents get a plain setProgress; real ones go through setProgressValid. Reached
        // only when the new value is not higher.
        if (!listener.fragment.multiActivity.matchManager.isRobot)
            listener.fragment.opponentProgress.setProgressValid((int) listener.fragment.opponentTime);
        else {
            listener.fragment.opponentProgress.setProgress((int) listener.fragment.opponentTime);
        }
        listener.fragment.updateOpponentWarning();
    }
}
