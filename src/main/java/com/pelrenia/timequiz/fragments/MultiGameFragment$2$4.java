package com.pelrenia.timequiz.fragments;

import android.view.View;

class MultiGameFragment$2$4 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$4(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Debug only: shows the latest raw ping in ms, not the average.
        if (listener.fragment.pingView.getVisibility() == View.INVISIBLE)
            listener.fragment.pingView.setVisibility(View.VISIBLE);
        listener.fragment.pingView.setText(Integer.toString(listener.fragment.ping));
    }
}
