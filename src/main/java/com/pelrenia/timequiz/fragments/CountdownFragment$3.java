package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.activities.MultiGameActivity;

/**
 * Starts ticking and, when possible, the match from a start time fixed when this task was created.
 */
class CountdownFragment$3 implements Runnable {

    final CountdownFragment owner;
    final MultiGameActivity activity;
    final long startTime;

    CountdownFragment$3(CountdownFragment countdownfragment, MultiGameActivity multigameactivity, long l) {
        owner = countdownfragment;
        activity = multigameactivity;
        startTime = l;
    }

    @Override
    public void run() {
        // The first tick runs 50 ms after this task.
        owner.handler.postDelayed(owner.tickRunnable, 50L);
        // The match starts only when the activity and its match controller both exist.
        if(activity != null && activity.matchController != null) {
            activity.matchController.startMatch(startTime);
        }
    }
}
