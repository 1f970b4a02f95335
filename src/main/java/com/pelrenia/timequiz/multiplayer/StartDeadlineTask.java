package com.pelrenia.timequiz.multiplayer;

import java.util.TimerTask;

class StartDeadlineTask extends TimerTask {

    final GameSynchronizer outer;


    StartDeadlineTask(GameSynchronizer gameSynchronizer) {
        super();
        this.outer = gameSynchronizer;
    }

    /**
     * Fires 3500 ms after the start. Does nothing when no listener is set.
     */
    @Override
    public void run() {

        if (outer.listener != null) {
            outer.listener.onGameStart();
        }
    }
}
