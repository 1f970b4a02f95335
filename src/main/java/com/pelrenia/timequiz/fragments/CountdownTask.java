package com.pelrenia.timequiz.fragments;

import com.pelrenia.timequiz.activities.MultiGameActivity;

/**
 * Starts, when possible, the match with the round time fixed when this task was created. The
 * countdown itself ticks on its own timer.
 */
class CountdownTask implements Runnable {

    final CountdownFragment owner;
    final MultiGameActivity activity;
    final long startTime;

    CountdownTask(CountdownFragment owner, MultiGameActivity activity, long startTime) {
        this.owner = owner;
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // The match starts only when the activity and its match controller both exist.
        if(activity != null && activity.matchController != null) {
            activity.matchController.startMatch(startTime);
        }
    }
}
