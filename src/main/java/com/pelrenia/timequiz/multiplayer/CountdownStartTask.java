package com.pelrenia.timequiz.multiplayer;

import com.pelrenia.timequiz.events.CountdownStartEvent;

import java.util.TimerTask;

class CountdownStartTask extends TimerTask {
    final GameSynchronizer outer;


    CountdownStartTask(GameSynchronizer gameSynchronizer) {
        super();
        this.outer = gameSynchronizer;
    }

    /**
     * Runs on the Timer thread. Setting started stops TerminateHandler from cancelling timers.
     */
    @Override
    public void run() {
        outer.activity.started = true;
        outer.eventBus.post(new CountdownStartEvent());
    }
}
