package com.pelrenia.timequiz.fragments;

import android.widget.Toast;

import com.pelrenia.timequiz.R;

class MultiGameFragment$2$7 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$7(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // The freeze arrived after the opponent had answered, so only this toast is shown.
        Toast.makeText(listener.fragment.multiActivity, listener.fragment.getString(R.string.opponentHasAlreadyAnswered), Toast.LENGTH_SHORT).show();
    }
}
