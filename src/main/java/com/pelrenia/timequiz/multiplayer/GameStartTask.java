/*
 * Runs on the start timer 3500 ms after the countdown task and tells the listener, if any, that
 * play begins.
 */
package com.pelrenia.timequiz.multiplayer;

import java.util.TimerTask;

class GameStartTask extends TimerTask {

    final GameSynchronizer synchronizer;


    GameStartTask(GameSynchronizer gameSynchronizer) {
        this.synchronizer = gameSynchronizer;
    }

    @Override
    public void run() {

        if (synchronizer.listener != null) {
            synchronizer.listener.onGameStart();
        }
    }
}
