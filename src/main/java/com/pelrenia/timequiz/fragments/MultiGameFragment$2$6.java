package com.pelrenia.timequiz.fragments;

import android.view.View;

class MultiGameFragment$2$6 implements Runnable {

    final MultiGameFragment$2 listener;

    MultiGameFragment$2$6(MultiGameFragment$2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Rechecks every 2000 ms while the warning holds, and hides the view once it has cleared.
        if (listener.fragment.pingWarningShown) // Purge task
            listener.fragment.pingView.postDelayed(listener.pingWarningCheck, 2000);
        else
            listener.fragment.pingView.setVisibility(View.INVISIBLE);
    }
}
