package com.pelrenia.timequiz.multiplayer;

import java.util.TimerTask;

class GameStartTask extends TimerTask {

    final GameSynchronizer outer;


    GameStartTask(GameSynchronizer gameSynchronizer) {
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
