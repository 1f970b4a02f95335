package com.pelrenia.timequiz.fragments;

import android.view.View;

class MultiGameFragment$2$5 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$5(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Shows the ping warning; $2$6 hides it once the warning clears.
        listener.fragment.pingView.setVisibility(View.VISIBLE);
    }
}
